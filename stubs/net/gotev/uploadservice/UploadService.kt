// Stand-in for gotev upload service's UploadService: runs each upload on a worker thread and keeps the ids of those still running.
package net.gotev.uploadservice

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.exceptions.UploadError
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.BaseRequestObserver
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.Executors

/**
 * Uploads run on a daemon thread pool with no foreground service or notification, unlike the
 * library, which runs them in a service and shows upload notifications.
 */
class UploadService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private val running = LinkedHashSet<String>()
        private val executor = Executors.newCachedThreadPool { r -> Thread(r, "UploadService").apply { isDaemon = true } }
        private val main = Handler(Looper.getMainLooper())

        /** Ids of the uploads that have started and not yet finished. */
        @JvmStatic
        val taskList: List<String>
            get() = synchronized(running) { running.toList() }

        /** Starts sending [length] bytes from [open] to [url]; false if an upload with this id is already running. */
        internal fun start(
            uploadId: String, method: String, url: String, maxRetries: Int,
            length: Long, open: () -> InputStream,
        ): Boolean {
            synchronized(running) { if (!running.add(uploadId)) return false }
            val startTime = System.currentTimeMillis()
            executor.execute {
                var retries = 0
                var lastProgress = 0L
                var sentTotal = 0L
                fun info(sent: Long) = UploadInfo(uploadId, startTime, sent, length, retries)
                var outcome: Any
                while (true) {
                    outcome = try {
                        val response = UploadServiceConfig.httpStack.send(method, url, length, open) { sent ->
                            sentTotal = sent
                            val now = System.currentTimeMillis()
                            if (now - lastProgress >= 100 || sent == length) {
                                lastProgress = now
                                val progress = info(sent)
                                post { it.onProgress(progress) }
                            }
                        }
                        if (response.isSuccessful) response else UploadError(response)
                    } catch (e: Exception) {
                        e
                    }
                    if (outcome !is IOException || retries >= maxRetries) break
                    // Retries start again at once here; the library waits between attempts with a
                    // growing back-off.
                    retries++
                }
                val done = info(sentTotal)
                synchronized(running) { running.remove(uploadId) }
                when (val o = outcome) {
                    is ServerResponse -> post { it.onSuccess(done, o) }
                    else -> post { it.onError(done, o as Throwable) }
                }
                post { it.onCompleted(done) }
            }
            return true
        }

        private fun post(event: (BaseRequestObserver) -> Unit) {
            main.post { BaseRequestObserver.registered().forEach(event) }
        }
    }
}
