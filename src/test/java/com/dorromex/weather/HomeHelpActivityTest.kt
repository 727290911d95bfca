/*
 * Opens HomeHelpActivity and checks its video source, cover and back button. It then checks
 * extractVideoFrame against frames and failures registered on Robolectric's MediaMetadataRetriever
 * shadow.
 */
package com.dorromex.weather

import android.graphics.Bitmap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class HomeHelpActivityTest {

    @Test
    fun showsHelpVideoWithCoverAndBackCloses() {
        val activity = Robolectric.buildActivity(HomeHelpActivity::class.java).setup().get()
        assertEquals("https://static.app-cdn.example/common/video/element.mp4", activity.videoPlayer.jzDataSource.currentUrl)
        // The cover arrives asynchronously, so the main looper is run until the poster has a
        // drawable.
        waitFor { activity.videoPlayer.posterImageView.drawable != null }
        activity.backButton.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun extractVideoFrameGivesFrameOrNull() {
        val frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // Registers a 4×4 frame for help.mp4 at time 1, and makes setting broken.mp4 as the source
        // throw.
        ShadowMediaMetadataRetriever.addFrame("/sdcard/help.mp4", HashMap(), 1, frame)
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/sdcard/broken.mp4", HashMap()), IllegalArgumentException())
        assertEquals(4, HomeHelpActivity.extractVideoFrame("/sdcard/help.mp4")!!.width)
        // The thrown exception must come back as null, not escape.
        assertNull(HomeHelpActivity.extractVideoFrame("/sdcard/broken.mp4"))
    }
}
