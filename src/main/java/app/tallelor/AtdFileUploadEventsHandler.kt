/*
 * Reacts to file upload results by starting a coroutine on the activity's lifecycleScope, so the
 * work is tied to the activity's lifecycle. That coroutine passes the UploadInfo to the main
 * component's demixService, along with launchStatus as a callback. On success and on error the
 * same processUploadedFile call runs; the error path first logs the stack trace under
 * MainActivity's name. launchStatus shows an ATDStatusDialog keyed by the transaction's key, so
 * the dialog can reach the same demixService.
 */
package app.tallelor

import android.content.Context
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.tallelor.atd.view.ATDStatusDialog
import app.tallelor.kit.atd.ATDTransactionBase
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.AbstractRequestObserverDelegate
import app.tallelor.kit.util.abandon
import app.tallelor.util.mainComponent
import kotlinx.coroutines.launch
import net.gotev.uploadservice.data.UploadInfo
import net.gotev.uploadservice.network.ServerResponse

class AtdFileUploadEventsHandler internal constructor(
    private val activity: MainActivity
) : AbstractRequestObserverDelegate() {
    /**
     * Given to processUploadedFile as a function reference, so the service decides when a
     * transaction's status dialog appears.
     */
    internal fun launchStatus(transaction: ATDTransactionBase) {
        val dialog = ATDStatusDialog()
        dialog.showDialog(
            activity.supportFragmentManager,
            transaction.key,
            activity.mainComponent().demixService, transaction
        )
    }

    override fun onSuccess(context: Context, uploadInfo: UploadInfo, serverResponse: ServerResponse) {
        activity.lifecycleScope.launch {
            // The cast to MessageService throws ClassCastException if the component's
            // messageService is another type, and that failure happens inside the launched
            // coroutine.
            activity.mainComponent().demixService.processUploadedFile(
                activity.mainComponent().messageService as MessageService, uploadInfo,
                ::launchStatus
            )
        }.abandon()
    }

    override fun onError(context: Context, uploadInfo: UploadInfo, exception: Throwable) {
        activity.lifecycleScope.launch {
            // Falls back to simpleName because canonicalName is null for local or anonymous
            // classes.
            ALog.println(
                Log.ERROR,
                MainActivity::class.java.canonicalName ?: MainActivity::class.java.simpleName,
                Log.getStackTraceString(exception)
            )
            activity.mainComponent().demixService.processUploadedFile(
                activity.mainComponent().messageService as MessageService, uploadInfo,
                ::launchStatus
            )
        }.abandon()
    }
}
