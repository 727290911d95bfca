// Stand-in for UMeng's share SDK (not served): open() hands the text to Android's share sheet and reports the
// result for the first platform of the display list.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

class ShareAction(private val activity: Activity) {
    private var text: String? = null
    private var platforms: Array<out SHARE_MEDIA> = emptyArray()
    private var listener: UMShareListener? = null

    fun withText(text: String) = apply { this.text = text }

    /**
     * Ignores the image, which UMeng's ShareAction shares.
     */
    fun withMedia(image: UMImage) = this

    fun setDisplayList(vararg platforms: SHARE_MEDIA) = apply { this.platforms = platforms }

    fun setCallback(listener: UMShareListener) = apply { this.listener = listener }

    fun open() {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(send, null))
        // Reports the first platform at once; UMeng reports the platform the user picks.
        platforms.firstOrNull()?.let { listener?.onResult(it) }
    }
}

class UMShareAPI {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    companion object {
        @JvmStatic
        fun get(context: Context) = UMShareAPI()
    }
}

interface UMShareListener {
    fun onStart(platform: SHARE_MEDIA)
    fun onResult(platform: SHARE_MEDIA)
    fun onError(platform: SHARE_MEDIA, t: Throwable)
    fun onCancel(platform: SHARE_MEDIA)
}
