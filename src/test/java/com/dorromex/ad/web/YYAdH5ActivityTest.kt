/*
 * Starts YYAdH5Activity with a url extra and expects a WebView as the first child of
 * android.R.id.content, with that URL loaded last, so the page fills the screen.
 */
package com.dorromex.ad.web

import android.content.Intent
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YYAdH5ActivityTest {

    @Test
    fun loadsTheStartedPageFullScreen() {
        val url = "http://devapi.forecast.example/ad/index.html"
        val intent = Intent().putExtra("url", url)
        val activity = Robolectric.buildActivity(YYAdH5Activity::class.java, intent).setup().get()
        // Robolectric's WebView shadow records loadUrl calls instead of fetching the page.
        val webView = activity.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
    }
}
