// Stand-in for gotev upload service's BaseRequestObserver: while registered, hands the events of the uploads its filter accepts to its delegate (on the main thread).
package net.gotev.uploadservice.observer.request

import android.content.Context
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse

open class BaseRequestObserver(
    private val context: Context,
    private val delegate: RequestObserverDelegate,
    private val shouldAcceptEventsFrom: (UploadInfo) -> Boolean,
) {
    /**
     * Registering only adds this observer to an in-process set here; the library's observer is a
     * BroadcastReceiver registered on the context.
     */
    fun register() {
        synchronized(observers) { observers.add(this) }
    }

    fun unregister() {
        synchronized(observers) { observers.remove(this) }
    }

    internal fun onProgress(info: UploadInfo) {
        if (shouldAcceptEventsFrom(info)) delegate.onProgress(context, info)
    }

    internal fun onSuccess(info: UploadInfo, response: ServerResponse) {
        if (shouldAcceptEventsFrom(info)) delegate.onSuccess(context, info, response)
    }

    internal fun onError(info: UploadInfo, exception: Throwable) {
        if (shouldAcceptEventsFrom(info)) delegate.onError(context, info, exception)
    }

    internal fun onCompleted(info: UploadInfo) {
        if (shouldAcceptEventsFrom(info)) delegate.onCompleted(context, info)
    }

    companion object {
        private val observers = LinkedHashSet<BaseRequestObserver>()

        internal fun registered(): List<BaseRequestObserver> = synchronized(observers) { observers.toList() }
    }
}
