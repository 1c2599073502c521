/*
 * Coroutine job that finds the device data file and first asks the user to choose private or
 * shared storage when no usable choice is saved. It needs a live activity, shows a dialog on the
 * main thread when needed, then suspends in the application manager's waitForDataFile. The saved
 * storage preference is read before that wait and updated after it, so a later run can skip the
 * dialog.
 */
package app.tallelor.libraries

import android.app.AlertDialog
import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import app.tallelor.TallelorApplicationManager
import app.tallelor.DeviceStorageDescription
import app.tallelor.MainComponent
import app.tallelor.QSharedDeviceStorageDescription
import app.tallelor.R
import app.tallelor.kit.util.DataFile
import app.tallelor.kit.util.getWeakRef
import app.tallelor.ui.storage.SAFResolver
import app.tallelor.util.CoroutineJob
import app.tallelor.util.StoragePreference

import java.io.File
import java.lang.ref.WeakReference

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AndroidQFindDeviceDataFileRoutine(
        private val weakActivity: WeakReference<AppCompatActivity>,
        private val safResolver: WeakReference<SAFResolver>,
        private val applicationManager: TallelorApplicationManager,
        private val filesDir: File
) : CoroutineJob<DataFile?> {

    private val storagePreference = StoragePreference()

    override suspend fun run(): DataFile? {
        return findQDataFile()
    }

    private suspend fun findQDataFile(): DataFile? {
        // If the activity has been collected, this throws ActivityNotAvailableException before any
        // dialog or lookup starts.
        val activity = weakActivity.get() ?: throw ActivityNotAvailableException()
        val contextRef = activity.applicationContext.getWeakRef()
        // The dialog runs when no type is stored, or when shared storage is stored but no URI path
        // was chosen. For example, shared with no path asks again, and private never asks.
        if (storagePreference.isUndetermined || (storagePreference.isShared && !storagePreference.hasChosenUriPath)) {
            storagePreference.type = runChooseStorageTypeDialog(activity)
        }
        // Suspends until the manager gives a description. A null description makes this routine
        // return null, and nothing is saved.
        val deviceStorageDescription: DeviceStorageDescription? = applicationManager.waitForDataFile(contextRef, storagePreference, filesDir, safResolver)
        // Only shared descriptions carry a URI permission. The URI and Tallelor-folder flag are
        // stored so the check above can see them next time.
        if (deviceStorageDescription is QSharedDeviceStorageDescription) {
            storagePreference.usesTallelorFolder = deviceStorageDescription.usesTallelorFolder
            storagePreference.chosenUriPath = deviceStorageDescription.uriPermission.uri.toString()
        }
        return deviceStorageDescription?.file
    }

    /**
     * The coroutine resumes with the type whose button was pressed. With setCancelable(false),
     * cancelling cannot close the dialog, so only the two buttons end the wait.
     */
    private suspend fun runChooseStorageTypeDialog(context: Context): StoragePreference.Type = suspendCoroutine { cont ->
        GlobalScope.launch(Dispatchers.Main) {
            AlertDialog.Builder(context)
                    .setTitle(MainComponent.component.getString(R.string.dialog_chooseIntExt_title))
                    .setMessage(MainComponent.component.getString(R.string.dialog_chooseIntExt_message))
                    .setNeutralButton(R.string.dialog_chooseIntExt_private) { _, _ ->
                        cont.resume(StoragePreference.Type.PRIVATE)
                    }
                    .setPositiveButton(R.string.dialog_chooseIntExt_shared) { _, _ ->
                        cont.resume(StoragePreference.Type.SHARED)
                    }
                    .setCancelable(false)
                    .show()
        }
    }
}
