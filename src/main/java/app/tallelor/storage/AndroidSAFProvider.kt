/*
 * Bridges the app's FileProvider interface to Android's Storage Access Framework, content resolver
 * and MediaStore, always going through the ApplicationManager's context or current activity.
 * Stream and document lookups use the application context and turn exceptions into null. Picker
 * flows build an intent on the current TallelorActivity, suspend on the deferred it returns, and
 * wrap the picked Uri in a DocumentFile. Public-storage writes insert a pending MediaStore row,
 * stream into it, then clear the pending flag, so the three MediaStore helpers are called in that
 * order.
 */
package app.tallelor.storage

import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.contentValuesOf
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile

import app.tallelor.kit.storage.FileProvider
import app.tallelor.kit.storage.PublicDirectory
import app.tallelor.kit.storage.openInputStream
import app.tallelor.kit.storage.openOutputStream
import app.tallelor.kit.util.ALog
import app.tallelor.ui.TallelorActivity
import app.tallelor.ui.ApplicationManager
import app.tallelor.ui.utils.queryBuilder

import java.io.File
import java.io.InputStream
import java.io.OutputStream

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AndroidSAFProvider(private val appManager: ApplicationManager) : FileProvider {
    /**
     * Null when the current activity is not an TallelorActivity; callers then return null or false.
     */
    private val activity get() = appManager.currentActivity.value as? TallelorActivity

    override fun isDocumentUri(uri: Uri): Boolean {
        return DocumentFile.isDocumentUri(appManager.context, uri)
    }

    override fun fromSingleUri(uri: Uri): DocumentFile? {
        return DocumentFile.fromSingleUri(appManager.context, uri)
    }

    override fun openInputStream(uri: Uri): InputStream? {
        return runCatching { appManager.context.contentResolver.openInputStream(uri) }.getOrNull()
    }

    /**
     * Any exception from the resolver, such as a missing provider or a denied permission, becomes
     * a null result rather than propagating.
     */
    override fun openOutputStream(uri: Uri): OutputStream? {
        return runCatching { appManager.context.contentResolver.openOutputStream(uri) }.getOrNull()
    }

    override fun openInputStream(file: DocumentFile): InputStream? {
        return runCatching { file.openInputStream(appManager.context) }.getOrNull()
    }

    override fun openOutputStream(file: DocumentFile): OutputStream? {
        return runCatching { file.openOutputStream(appManager.context) }.getOrNull()
    }

    /**
     * Finds the row in the given collection whose _data column equals the path, for example id 42
     * becoming uri/42, and returns null if there is no activity, no cursor or no match.
     */
    override fun fromFilePath(path: String, uri: Uri): DocumentFile? {
        val activity = appManager.currentActivity.value ?: return null
        return activity.contentResolver.queryBuilder(uri)
            .selection("_data = ?")
            .selectionArgs(path)
            .execute()
            ?.use {
                if (!it.moveToFirst()) return@use null
                Uri.withAppendedPath(uri, it.getInt(it.getColumnIndex("_id")).toString())
            }?.let { DocumentFile.fromSingleUri(activity, it) }
    }

    override fun createTempDocument(title: String): DocumentFile {
        // Unlike the activity property, this cast throws when there is no current activity or it
        // is not an AppCompatActivity; the same holds for both directory getters.
        val activity = appManager.currentActivity.value as AppCompatActivity
        val file = File.createTempFile(title, null, activity.cacheDir)
        return DocumentFile.fromFile(file)
    }

    override fun createAppDomainDocument(title: String): DocumentFile {
        // Falls back to internal storage when external storage is unavailable.
        val extDir = externalFilesDir ?: internalFilesDir
        val file = File(extDir, title)
        // Only a title that contains a separator, such as "logs/a.txt", makes a parent distinct
        // from the base directory, so only then are directories created.
        file.parentFile?.takeIf { it.absolutePath != extDir.absolutePath }?.mkdirs()
        // Returns false without truncating when the file already exists, so an existing file is
        // reused as is.
        file.createNewFile()
        return DocumentFile.fromFile(file)
    }

    override val externalFilesDir: File? get() {
        val activity = appManager.currentActivity.value as AppCompatActivity
        return activity.getExternalFilesDir(null)
    }

    override val internalFilesDir: File get() {
        val activity = appManager.currentActivity.value as AppCompatActivity
        return activity.filesDir
    }

    override suspend fun openDocumentAsync(title: String, vararg mimeTypeFilter: String): DocumentFile? {
        val activity = activity ?: return null
        val intent = activity.createDocumentFileIntent(*mimeTypeFilter)
            .apply {
                putExtra(Intent.EXTRA_TITLE, title)
            }
        // Suspends until the picker returns; a cancelled pick yields null.
        val uri = activity.requestDocumentFileAsync(intent).await()
            ?: return null
        return DocumentFile.fromSingleUri(activity, uri)
    }

    override suspend fun createDocumentAsync(title: String, mimeType: String): DocumentFile? {
        val activity = activity ?: return null
        val uri = activity.requestNewDocumentFileAsync(mimeType, title).await()
            ?: return null
        return DocumentFile.fromSingleUri(activity, uri)
    }

    override suspend fun openDirectoryAsync(persist: Boolean, path: String?): DocumentFile? {
        val activity = activity ?: return null
        // With no path given, the picker starts from the Documents location.
        val initialUri = path?.let { Uri.parse(it) } ?: "Documents/".toUri()
        val intent = activity.createDocumentTreeIntent(initialUri)
            .apply {
                if (persist) {
                    addFlags(
                        Intent.FLAG_GRANT_READ_URI_PERMISSION
                        or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                        or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                        or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
                    )
                }
            }
        val uri = activity.requestDocumentTreeAsync(intent).await()
            ?: return null
        // The grant from the picker is only kept across restarts after this call, which takes read
        // and write but not the prefix flag.
        if (persist) {
            activity.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
        return DocumentFile.fromTreeUri(activity, uri)
    }

    override fun releasePersistableUriPermission(uri: String): Boolean {
        val activity = activity ?: return false
        return runCatching {
            // Cuts the string at the first '/' after the first "%3". If "%3" is absent, the search
            // starts at 0; a missing '/' makes substring throw, which is logged and reported as
            // false.
            activity.contentResolver.releasePersistableUriPermission(
                uri.substring(0, uri.indexOf('/', uri.indexOf("%3"))).toUri(),
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
            true
        }.getOrElse { e ->
            ALog.println(
                Log.ERROR,
                javaClass.canonicalName ?: javaClass.simpleName,
                "Failed to release persistable Uri permission\n" + Log.getStackTraceString(e)
            )
            false
        }
    }

    override fun mediaStoreInsert(contentUri: Uri, values: ContentValues): Uri? {
        val activity = activity ?: return null
        return activity.contentResolver.insert(contentUri, values)
    }

    override fun mediaStoreUpdate(contentUri: Uri, values: ContentValues): Boolean {
        val activity = activity ?: return false
        // Passes no selection, so only the row the Uri names is updated; true when at least one
        // row changed.
        return activity.contentResolver.update(contentUri, values, null, null) > 0
    }

    override suspend fun mediaStoreScan(file: File): Uri? {
        val activity = activity ?: return null
        val deferred = CompletableDeferred<Uri?>()
        // The scanner reports back on a callback, so the deferred turns it into a suspending
        // result; its Uri is null if the file was not added.
        MediaScannerConnection.scanFile(
            activity, arrayOf(file.absolutePath), null) { path: String, uri: Uri? ->
            deferred.complete(uri)
        }
        return deferred.await()
    }

    override suspend fun writeToPublicStorage(
        fileName: String,
        publicDirectory: PublicDirectory,
        subFolders: Array<String>,
        block: (OutputStream) -> Unit
    ) = withContext(Dispatchers.IO) {
        val pathSeparator = File.separator
        // With subFolders ["a","b"] the relative path is the directory's uri plus "/a/b"; an empty
        // array leaves a trailing separator.
        val values = contentValuesOf(
            MediaStore.MediaColumns.DISPLAY_NAME to fileName,
            MediaStore.MediaColumns.MIME_TYPE to "audio/mpeg",
            MediaStore.MediaColumns.RELATIVE_PATH to publicDirectory.uri +
                    pathSeparator + subFolders.joinToString(pathSeparator),
            MediaStore.MediaColumns.IS_PENDING to 1
        )
        // IS_PENDING set to 1 keeps the new item hidden from other apps until it is cleared below.
        var uri = mediaStoreInsert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
        if (uri != null) {
            // Throws if the row was inserted but no stream can be opened, leaving the row pending.
            val stream = openOutputStream(uri)!!
            // The stream is closed before the pending flag is cleared, so the item only becomes
            // visible once all bytes are written.
            stream.use {
                block(stream)
            }
            // Reuses the same ContentValues, cleared so the update changes only the pending flag.
            values.clear()
            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
            mediaStoreUpdate(uri, values)
        }
    }
}
