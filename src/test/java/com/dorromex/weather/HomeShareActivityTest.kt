/*
 * Checks HomeShareActivity on the city and cached weather set by keepCity: the shown texts,
 * sharing through ShareAction, saving the picture to DCIM/Camera, and the loading and permission
 * toasts. NATIVE graphics draws real pixels, so the saved PNG has bytes.
 */
package com.dorromex.weather

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import com.blankj.utilcode.util.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeShareActivityTest {

    /**
     * Starts the WeatherServer, keeps an unlocated city, and waits until the activity reports its
     * data loaded.
     */
    private fun openLoaded(): HomeShareActivity {
        stubRequests()
        keepCity(located = false)
        val activity = Robolectric.buildActivity(HomeShareActivity::class.java).setup().get()
        waitFor { activity.dataLoaded }
        return activity
    }

    @Test
    fun showsShareInfoThenSharesAndSaves() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The saved picture is expected in this folder; the test creates the folder beforehand.
        val camera = File(Environment.getExternalStorageDirectory(), "DCIM/Camera").apply { mkdirs() }
        val activity = openLoaded()
        waitFor { activity.shareImage.drawable != null && activity.shareCode.drawable != null }
        assertEquals("天气早知道，出门不淋雨", activity.contentText.text.toString())
        assertEquals("北京 2026-12-16", activity.positionText.text.toString())
        // keepCity's tempLow -3.6 and tempHigh 5.2 show as -3 and 5, so both are cut toward zero,
        // not rounded.
        assertEquals("-3~5°C", activity.numberText.text.toString())

        activity.shareUmButton.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("天气早知道，出门不淋雨", send.getStringExtra(Intent.EXTRA_TEXT))
        // ShareAction reports the first display platform as a success at once, which drives this
        // toast.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast())

        activity.downloadButton.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "图片保存成功" }
        assertTrue(File(camera, "AuthCode.png").length() > 0)
        // Saving also inserts exactly one row through the content resolver.
        assertEquals(1, shadowOf(activity.contentResolver).insertStatements.size)
    }

    @Test
    fun loadsWithoutCachedWeather() {
        stubRequests()
        keepCity(located = true)
        // With the weather_data entry removed, the share text must still load.
        SPUtils.getInstance().remove("weather_data")
        val activity = Robolectric.buildActivity(HomeShareActivity::class.java).setup().get()
        waitFor { activity.dataLoaded }
        assertEquals("天气早知道，出门不淋雨", activity.contentText.text.toString())
    }

    @Test
    fun waitsForDataAndAsksForStoragePermission() {
        keepCity(located = null)
        val loading = Robolectric.buildActivity(HomeShareActivity::class.java).setup().get()
        loading.shareUmButton.performClick()
        // With no city kept, tapping share before the data arrive only gives the loading toast.
        assertEquals("加载中...", ShadowToast.getTextOfLatestToast())

        val activity = openLoaded()
        activity.downloadButton.performClick()
        assertNotNull(shadowOf(activity).lastRequestedPermission)
        // Request code 1 with a denied result makes the activity ask, by toast, for storage
        // permission.
        activity.onRequestPermissionsResult(1, arrayOf(), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("请先开启读写权限", ShadowToast.getTextOfLatestToast())
    }
}
