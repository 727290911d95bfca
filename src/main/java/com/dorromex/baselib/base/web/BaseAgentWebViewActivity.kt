package com.dorromex.baselib.base.web

import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity

/** Shows the page at the start intent's "url" in a WebView, placed in getWebContainer(), or filling the screen. */
abstract class BaseAgentWebViewActivity : AppCompatActivity() {

    abstract fun getWebContainer(): ViewGroup?

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        getWebContainer()?.addView(webView) ?: setContentView(webView)
        webView.loadUrl(intent.getStringExtra("url").orEmpty())
    }
}
