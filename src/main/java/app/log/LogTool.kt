/*
 * Logging helpers that write to android.util.Log only when the app reports debug mode. Each public
 * method checks the cached debug flag, builds a tag with buildTag, turns the payload into text
 * with toLogString and logs it at its own level (debug, error, info or warn). The untagged
 * variants always use the default tag; the tagged ones use the caller's tag unless it is null or
 * empty.
 */
package app.log

import android.util.Log
import app.core.BaseApplication
import app.common.base.config.json.JsonParser

object LogTool {
    private val logTagPrefix = "LogTool"
    /**
     * Read once, when LogTool is first accessed, so the application must already be available by
     * then and later changes to its debug state are not seen.
     */
    private val isDebug = BaseApplication.getApplication().isDebug()


    private fun toLogString(obj: Any?): String {
        // A null payload logs as an empty string; every non-null value, plain strings included,
        // goes through JsonParser.toJson.
        return obj?.let { JsonParser.toJson(it) } ?: ""
    }

    private fun buildTag(tagInfo: String?): String {
        // Example: tag "Net" gives the prefix followed by "Net", while null or "" gives the prefix
        // followed by "LogTool".
        return if (tagInfo.isNullOrEmpty()) {
            "yz-app：$logTagPrefix"
        } else {
            "yz-app：$tagInfo"
        }
    }

    fun logDebug(any: Any?) {
        if (isDebug) {
            Log.d(
                buildTag(null),
                toLogString(any)
            )
        }
    }

    /**
     * Because tag has a default and comes first, a caller that leaves it out must pass the payload
     * by name, as any = value.
     */
    fun logDebugTagged(tag: String? = null, any: Any?) {
        if (isDebug) {
            Log.d(
                buildTag(tag),
                toLogString(any)
            )
        }
    }

    fun logError(any: Any?) {
        if (isDebug) {
            Log.e(
                buildTag(null),
                toLogString(any)
            )
        }
    }

    fun logErrorTagged(tag: String? = null, any: Any?) {
        if (isDebug) {
            Log.e(
                buildTag(tag),
                toLogString(any)
            )
        }
    }

    fun logInfo(any: Any?) {
        if (isDebug) {
            Log.i(
                buildTag(null),
                toLogString(any)
            )
        }
    }

    fun logInfoTagged(tag: String? = null, any: Any?) {
        if (isDebug) {
            Log.i(
                buildTag(tag),
                toLogString(any)
            )
        }
    }

    fun logWarn(any: Any?) {
        if (isDebug) {
            Log.w(
                buildTag(null),
                toLogString(any)
            )
        }
    }

    fun logWarnTagged(tag: String? = null, any: Any?) {
        if (isDebug) {
            Log.w(
                buildTag(tag),
                toLogString(any)
            )
        }
    }
}
