/*
 * Implements the upload library's request observer interface with empty bodies for the completion,
 * error, progress and success callbacks, so a subclass handles any event it does not override by
 * doing nothing.
 */
package app.tallelor.kit.util

import android.content.Context
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse
import net.gotev.uploadservice.observer.request.RequestObserverDelegate

// No-op base implementation so subclasses only override the callbacks they need
abstract class AbstractRequestObserverDelegate : RequestObserverDelegate {
    override fun onCompleted(context: Context, uploadInfo: UploadInfo) {}

    /**
     * Takes no arguments, so a subclass that overrides it gets no upload info to act on.
     */
    override fun onCompletedWhileNotObserving() {}

    override fun onError(
        context: Context,
        uploadInfo: UploadInfo,
        exception: Throwable
    ) {
    }

    override fun onProgress(context: Context, uploadInfo: UploadInfo) {}

    override fun onSuccess(
        context: Context,
        uploadInfo: UploadInfo,
        serverResponse: ServerResponse
    ) {
    }

}
