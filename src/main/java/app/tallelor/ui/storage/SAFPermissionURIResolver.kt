/*
 * Lets the user pick a folder through the system document-tree picker and hands it, with read and
 * write access, to a suspending caller. run stores its continuation and launches the picker. The
 * result callback, registered at construction, does the rest: it takes a persistable read/write
 * grant, matches it with findPermission and validates the tree. It then resumes the caller with
 * the document, with null, or with an exception. The continuation field is the only link between a
 * run call and its result. Because registration happens in the constructor, the resolver has to be
 * created before the activity is started.
 */
package app.tallelor.ui.storage

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.UriPermission
import android.net.Uri
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class SAFPermissionURIResolver(private val activity: WeakReference<FragmentActivity>) {
    /**
     * Written by run and read only by the result callback.
     */
    private var continuation: Continuation<SAFPermissedDocument?>? = null

    /**
     * Handles the result of the folder picker and resumes the pending [run] call with the
     * selected document, null when cancelled, or the failure.
     */
    private val handleIntentActivityResult: ActivityResultLauncher<Intent>? = activity.get()?.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode != Activity.RESULT_OK) {
            continuation?.resume(null)
            return@registerForActivityResult
        }
        // Open Document
        val directoryUri = result.data?.data ?: return@registerForActivityResult

        activity.get()?.let { fragmentActivity ->
            fragmentActivity.contentResolver.takePersistableUriPermission(
                directoryUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )

            // If we find the permission we requested, start extraction
            var foundRequestedPermission: Boolean = false
            // findPermission returns null unless the grant has both read and write, the exact URI
            // and resolves to a directory. The flag records whether this block ran, so the error
            // branch below fires only on that null.
            findPermission(directoryUri)?.let { uriPermission ->
                foundRequestedPermission = true;
                // Any validation failure, including the typed InvalidState exceptions, is passed
                // to the suspended caller instead of escaping the callback.
                try {
                    val permissedDoc = analyseSelectedDocumentFromPermission(uriPermission)
                    continuation?.resume(permissedDoc)
                } catch (e: Exception) {
                    continuation?.resumeWithException(e)
                }
            }

            if (!foundRequestedPermission) {
                // The error carries the URI and the number of persisted grants present at this
                // moment.
                val permissionSize = fragmentActivity.contentResolver.persistedUriPermissions.size
                continuation?.resumeWithException(InvalidDirectoryException(directoryUri, permissionSize))
            }
        }
    }

    /**
     * Returns the first persisted permission with read and write on exactly directoryUri that
     * DocumentFile.fromTreeUri resolves to a directory. Returns null if none match or the activity
     * is gone.
     */
    fun findPermission(directoryUri: Uri): UriPermission? {
        return activity.get()?.let { activity ->
            // Find the permission that we are requesting
            activity.contentResolver.persistedUriPermissions.firstOrNull { pm ->
                pm.isReadPermission &&
                        pm.isWritePermission &&
                        pm.uri == directoryUri &&
                        DocumentFile.fromTreeUri(activity as Context, pm.uri)?.isDirectory ?: false
            }
        }
    }

    @Throws(
        ActivityNotAvailableException::class,
        InvalidStateCantGenerateDocumentFileException::class,
        InvalidStateDirectoryException::class,
        InvalidStateNoReadAccessException::class,
        InvalidStateNoWriteAccessException::class
    )
    /**
     * Checks run in a fixed order: tree creation, directory, read, then write. The first check
     * that fails throws its own exception type. The tree is built from the application context,
     * taken while the activity is still reachable.
     */
    private fun analyseSelectedDocumentFromPermission(uriPermission: UriPermission) =
        SAFPermissedDocument(uriPermission, (activity.get()?.applicationContext
            ?: throw ActivityNotAvailableException()
        ).run {
            Log.d("AppLog", "got access to Android folder. showing content of each folder:")
            val root = DocumentFile.fromTreeUri(this, uriPermission.uri)
                ?: throw InvalidStateCantGenerateDocumentFileException()

            if (!root.isDirectory) {
                throw InvalidStateDirectoryException()
            }

            if (!root.canRead()) {
                throw InvalidStateNoReadAccessException()
            }

            if (!root.canWrite()) {
                throw InvalidStateNoWriteAccessException()
            }

            root
        })

    /**
     * Builds the picker intent from the primary storage volume (createOpenDocumentTreeIntent needs
     * API 29) and optionally starts it at documentsUri. The coroutine stays suspended until the
     * result callback resumes it.
     */
    suspend fun run(documentsUri: Uri? = null) = suspendCoroutine<SAFPermissedDocument?> { continuation ->
        activity.get()?.apply {
            val storageManager = getSystemService(Context.STORAGE_SERVICE) as StorageManager
            val volume = storageManager.primaryStorageVolume
            val openTree = volume.createOpenDocumentTreeIntent()
            documentsUri?.let { uri -> openTree.putExtra(DocumentsContract.EXTRA_INITIAL_URI, uri) }
            // Stored before launching, so the continuation is already in place when the result
            // callback runs.
            this@SAFPermissionURIResolver.continuation = continuation
            contentResolver.persistedUriPermissions.run {
                clear()
            }
            // The launcher is null when the activity was already gone at construction, since
            // registration never happened.
            val launcher = handleIntentActivityResult ?: throw RuntimeException("Unable to launch intent")
            launcher.launch(openTree)
        }
    }
}
