/*
 * Copies the bytes at a URL into filesDir/apk on an io thread. It tells a DownloadListener, on the
 * main thread, of the start, the progress, completion, or any exception thrown while connecting or
 * copying. prepare() must run first, as it sets and creates the folder that startDownload writes
 * into. release() disposes the subscription kept in download, after which no callbacks come.
 */
package app.common.base.update.download

import app.core.BaseApplication
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.net.URL

/** Downloads an APK into the app's own storage, off the main thread. */
class DownloadApkTask {
    private lateinit var directory: File
    private var download: Disposable? = null

    fun prepare() {
        directory = File(BaseApplication.getApplication().filesDir, "apk").apply { mkdirs() }
    }

    fun startDownload(url: String?, listener: DownloadListener) {
        // The name is the URL's last path part, so .../apk/weather.apk lands at
        // filesDir/apk/weather.apk.
        val file = File(directory, url.orEmpty().substringAfterLast('/'))
        listener.onDownloadStart(url)
        download = Observable.create<LongArray> { emitter ->
            val connection = URL(url).openConnection()
            val length = connection.contentLengthLong
            connection.getInputStream().use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var progress = 0L
                    var count = input.read(buffer)
                    while (count >= 0) {
                        output.write(buffer, 0, count)
                        progress += count
                        // Sends the bytes written so far with the header length, which is -1 when
                        // the server gives none.
                        emitter.onNext(longArrayOf(progress, length))
                        count = input.read(buffer)
                    }
                }
            }
            emitter.onComplete()
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { listener.onDownloadProgress(url, it[0], it[1]) },
            { listener.onDownloadFailed(url, file, file.name) },
            { listener.onDownloadComplete(url, file, file.name) })
    }

    fun release() {
        download?.dispose()
    }
}
