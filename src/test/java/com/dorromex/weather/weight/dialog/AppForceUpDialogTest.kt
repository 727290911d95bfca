/*
 * Checks AppForceUpDialog's download. A tap disables the button and shows progress text, and a
 * finished download restores both and leaves the APK in filesDir/apk. A missing file lets the user
 * retry.
 */
package com.dorromex.weather.weight.dialog

import android.widget.ImageView
import android.widget.TextView
import com.dorromex.baselib.common.update.bean.UpdateBean
import com.dorromex.weather.HomeWarningActivity
import com.dorromex.weather.stubRequests
import com.dorromex.weather.R
import com.dorromex.weather.waitFor
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppForceUpDialogTest {

    @Test
    fun tapDownloadsTheUpdate() {
        stubRequests()
        val screen = Robolectric.buildActivity(HomeWarningActivity::class.java).setup()
        AppForceUpDialog(UpdateBean("http://devapi.forecast.example/apk/weather.apk"))
            .show(screen.get().supportFragmentManager, "update")
        ShadowLooper.idleMainLooper()
        // Recreating the activity makes the FragmentManager restore the dialog under its tag, so
        // the rest of the test runs on the restored instance.
        screen.recreate()
        val dialog = screen.get().supportFragmentManager.findFragmentByTag("update") as AppForceUpDialog
        // The dialog cannot be dismissed by a back press or an outside tap.
        assertFalse(shadowOf(dialog.dialog).isCancelable)
        val text = dialog.requireView().requireViewById<TextView>(R.id.F1)
        val button = dialog.requireView().requireViewById<ImageView>(R.id.G1)

        button.performClick()
        assertFalse(button.isEnabled)
        assertEquals("正在下载中...", text.text.toString())
        // waitFor idles the main looper between checks, letting posted UI updates run.
        waitFor { text.text.toString() == "立即更新" }
        assertTrue(button.isEnabled)
        val file = File(RuntimeEnvironment.getApplication().filesDir, "apk/weather.apk")
        // The saved file is byte-for-byte the one the WeatherServer served from data/apk.
        assertArrayEquals(File("data/apk/weather.apk").readBytes(), file.readBytes())
    }

    @Test
    fun failedDownloadCanBeRetried() {
        stubRequests()
        val activity = Robolectric.buildActivity(HomeWarningActivity::class.java).setup().get()
        // There is no such file under data, so WeatherServer answers 404.
        val dialog = AppForceUpDialog(UpdateBean("http://devapi.forecast.example/apk/missing.apk"))
        dialog.show(activity.supportFragmentManager, "update")
        ShadowLooper.idleMainLooper()
        val button = dialog.requireView().requireViewById<ImageView>(R.id.G1)
        button.performClick()
        // A failure re-enables the button and resets the label, so the user can tap again.
        waitFor { button.isEnabled }
        assertEquals("立即更新", dialog.requireView().requireViewById<TextView>(R.id.F1).text.toString())
    }
}
