package com.dorromex.weather.weight.dialog

import android.widget.ImageView
import android.widget.TextView
import app.common.base.update.download.DownloadApkTask
import app.common.base.update.download.DownloadListener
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
        val activity = Robolectric.buildActivity(HomeWarningActivity::class.java).setup().get()
        val dialog = AppForceUpDialog(UpdateBean("http://devapi.forecast.example/apk/weather.apk"))
        dialog.show(activity.supportFragmentManager, "update")
        ShadowLooper.idleMainLooper()
        assertFalse(shadowOf(dialog.dialog).isCancelable)
        val text = dialog.requireView().requireViewById<TextView>(R.id.F1)
        val button = dialog.requireView().requireViewById<ImageView>(R.id.G1)

        button.performClick()
        assertFalse(button.isEnabled)
        assertEquals("正在下载中...", text.text.toString())
        waitFor { text.text.toString() == "立即更新" }
        assertTrue(button.isEnabled)
        val file = File(RuntimeEnvironment.getApplication().filesDir, "apk/weather.apk")
        assertArrayEquals(File("data/apk/weather.apk").readBytes(), file.readBytes())
    }

    @Test
    fun missingFileReportsFailure() {
        stubRequests()
        var failed: String? = null
        val task = DownloadApkTask().apply { prepare() }
        task.startDownload("http://devapi.forecast.example/apk/missing.apk", object : DownloadListener {
            override fun onDownloadStart(url: String?) {}
            override fun onDownloadProgress(url: String?, progress: Long, length: Long) {}
            override fun onDownloadComplete(url: String?, file: File, name: String) {}
            override fun onDownloadFailed(url: String?, file: File, name: String) {
                failed = name
            }
        })
        waitFor { failed == "missing.apk" }
    }
}
