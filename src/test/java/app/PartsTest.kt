/*
 * Checks small shared parts under Robolectric: the debug server URLs, LogTool's tagged logging,
 * and the dp/px/sp and colour-alpha extensions.
 */
package app

import app.log.LogTool
import f.c0.b.dimension.dp
import f.c0.b.dimension.opaque
import f.c0.b.dimension.px
import f.c0.b.dimension.sp
import f.c0.b.dimension.withAlpha
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import app.client.config.api.ApiUrls as ClientUrls
import f.c0.b.config.ApiUrls as ServerUrls

@RunWith(RobolectricTestRunner::class)
class PartsTest {

    @Test
    fun urlsStandOnTheDebugServer() {
        assertEquals("http://devapi.forecast.example", ServerUrls.SERVER_URL)
        assertEquals("http://devapi.forecast.example/common/v1/app/getShare", ServerUrls.APP_SHARE)
        assertEquals("http://devapi.forecast.example/weather/v1/getForty", ClientUrls.getFortyUrl())
        assertEquals("http://devapi.forecast.example/common/v1/user/fastLogin", ClientUrls.getFastLoginUrl())
    }

    @Test
    fun logToolLogsTaggedJsonInDebug() {
        LogTool.logDebugTagged("AppForceUpDialog", mapOf("progress" to 1))
        LogTool.logError(null)
        // The log tag is "yz-app：" plus the given tag, and the map is written as compact JSON. A
        // null error logs an empty message under LogTool's own tag.
        assertEquals("{\"progress\":1}", ShadowLog.getLogsForTag("yz-app：AppForceUpDialog").single().msg)
        assertEquals("", ShadowLog.getLogsForTag("yz-app：LogTool").single().msg)
    }

    @Test
    @Config(qualifiers = "440dpi")
    fun dimensionsRoundAndColoursTakeAlpha() {
        // 440dpi is a density of 2.75, so 3 dp is 8.25 px, kept as 8, and 11 px is 4 dp. sp scales
        // the same way at font scale 1.
        assertEquals(8, 3.dp)
        assertEquals(8.75f, 3f.dp, 0.001f)
        assertEquals(4, 11.px)
        assertEquals(8, 3.sp)
        // withAlpha replaces only the top byte and rejects alpha above 255; opaque sets that byte
        // to FF.
        assertEquals(0x80112233.toInt(), 0xFF112233.toInt().withAlpha(0x80))
        assertThrows(IllegalArgumentException::class.java) { 0.withAlpha(256) }
        assertEquals(0xFF112233.toInt(), 0x112233.opaque)
    }
}
