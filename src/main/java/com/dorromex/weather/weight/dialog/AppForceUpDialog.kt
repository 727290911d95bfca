/*
 * Full-screen, non-cancelable dialog that downloads an app update from the URL kept in its
 * arguments. onViewCreated creates and prepares a DownloadApkTask, and a tap on the update image
 * disables it and starts the download with the dialog itself as the DownloadListener. The
 * completion and failure callbacks enable the image again and reset the button text. onDestroyView
 * releases the task, and the next onViewCreated creates a new one.
 */
package com.dorromex.weather.weight.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.log.LogTool
import com.dorromex.baselib.common.update.bean.UpdateBean
import com.dorromex.weather.R
import app.common.base.update.download.DownloadApkTask
import app.common.base.update.download.DownloadListener
import java.io.File

class AppForceUpDialog() : DialogFragment(R.layout.D1), DownloadListener {
    // The URL is kept in the arguments, so the framework can re-create the dialog.
    constructor(bean: UpdateBean) : this() {
        arguments = Bundle().apply { putString("downloadUrl", bean.downloadUrl) }
    }
    /**
     * Rebuilt from the arguments on each access, so the URL is null when the no-argument
     * constructor was used.
     */
    val bean: UpdateBean get() = UpdateBean(arguments?.getString("downloadUrl"))
    private var buttonUp: TextView? = null
    private var buttonUpImg: ImageView? = null
    private var downloadTask: DownloadApkTask? = null
    private val logTag: String = "AppForceUpDialog"

    /**
     * Nothing to do here, because the click handler has already disabled the image and changed the
     * label.
     */
    override fun onDownloadStart(url: String?) {

    }

    /**
     * Progress is only logged and does not change the UI.
     */
    override fun onDownloadProgress(url: String?, progress: Long, length: Long) {
        LogTool.logDebugTagged(logTag, "onProgress:$progress---$length")
    }

    override fun onDownloadComplete(url: String?, file: File, name: String) {
        LogTool.logDebugTagged(logTag, "onComplete:$name---$url")
        buttonUpImg?.isEnabled = true
        buttonUp?.text = "立即更新"
    }

    /**
     * Same reset as on completion, so the user can tap again to retry.
     */
    override fun onDownloadFailed(url: String?, file: File, name: String) {
        buttonUpImg?.isEnabled = true
        buttonUp?.text = "立即更新"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The task is created per view in onViewCreated, so it is released together with the view.
        downloadTask?.release()
    }
    override fun onStart() {
        super.onStart()
        // onStart can run before a dialog or window exists; the layout setup is then skipped.
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        //全屏显示
        val params = window.attributes;
        // Filling both dimensions with a transparent background lets the layout draw the whole
        // screen.
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.CENTER
        // The back key and touches outside the content do not dismiss the dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        /// 设置 Dialog 背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        buttonUp = view.findViewById(R.id.F1)
        buttonUpImg = view.findViewById(R.id.G1)

        // prepare is called here, before any click can call startDownload.
        downloadTask = DownloadApkTask()
        downloadTask?.prepare()
        // The URL is read once and captured by the click listener below.
        val url = bean.downloadUrl

        buttonUpImg?.setOnClickListener {
            // Disabled before starting so repeated taps cannot start a second download; only
            // onDownloadComplete or onDownloadFailed enables it again.
            it.isEnabled = false
            downloadTask?.startDownload(url, this@AppForceUpDialog)
            buttonUp?.text = "正在下载中..."
        }
    }

}
