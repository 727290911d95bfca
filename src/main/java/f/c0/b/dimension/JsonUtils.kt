/*
 * Writes any object as JSON through the shared GsonUtils instance.
 */
package f.c0.b.dimension

import com.app.base.util.GsonUtils

object JsonUtils {
    fun toJson(any: Any): String = GsonUtils.toJson(any)
}
