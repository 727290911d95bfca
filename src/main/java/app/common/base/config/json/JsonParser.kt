/*
 * Writes any object as JSON through the single Gson inside GsonUtils.
 */
package app.common.base.config.json

import com.app.base.util.GsonUtils

object JsonParser {
    fun toJson(any: Any): String = GsonUtils.toJson(any)
}
