package app.common.base.update.download

import java.io.File

/** Told on the main thread how a DownloadApkTask download goes. */
interface DownloadListener {
    fun onDownloadStart(url: String?)
    fun onDownloadProgress(url: String?, progress: Long, length: Long)
    fun onDownloadComplete(url: String?, file: File, name: String)
    fun onDownloadFailed(url: String?, file: File, name: String)
}
