/*
 * Null JSON gives null; otherwise a new Gson parses it into type.
 */
package app.client.core.config.json

import com.google.gson.Gson
import java.lang.reflect.Type

object JsonParser {
    fun <T> fromJson(json: String?, type: Type): T? = json?.let { Gson().fromJson<T>(it, type) }
}
