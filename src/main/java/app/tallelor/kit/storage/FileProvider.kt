/*
 * Contract for the app's storage access, extending `PrivateDataProvider`. It groups MediaStore
 * insert, scan and update, picking or creating documents through suspend functions, temporary and
 * app-domain documents, and conversion of paths, files and URIs into `DocumentFile`. It also opens
 * streams by URI or document and writes to a public directory through a caller-supplied block.
 */
package app.tallelor.kit.storage

import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore

import androidx.documentfile.provider.DocumentFile

import app.tallelor.kit.storage.io.PrivateDataProvider

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

interface FileProvider: PrivateDataProvider {

    fun mediaStoreInsert(contentUri: Uri, values: ContentValues): Uri?

    suspend fun mediaStoreScan(file: File): Uri?

    fun mediaStoreUpdate(contentUri: Uri, values: ContentValues): Boolean

    /**
     * When `path` is omitted it defaults to null.
     */
    suspend fun openDirectoryAsync(persist: Boolean, path: String? = null): DocumentFile?

    suspend fun openDocumentAsync(title: String, vararg mimeTypeFilter: String): DocumentFile?

    suspend fun createDocumentAsync(title: String, mimeType: String): DocumentFile?

    @Throws(IOException::class)
    fun createTempDocument(title: String): DocumentFile?

    @Throws(IOException::class)
    fun createAppDomainDocument(title: String): DocumentFile?

    fun isDocumentUri(uri: Uri): Boolean

    /**
     * Takes the URI as a `String` rather than a `Uri` and reports the outcome as a `Boolean`.
     */
    fun releasePersistableUriPermission(uri: String): Boolean

    /**
     * Defaults to the external audio collection, so callers resolving other media must pass a
     * matching collection URI.
     */
    fun fromFilePath(path: String, uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI): DocumentFile?

    fun fromFile(file: File, uri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) =
        fromFilePath(file.absolutePath, uri)

    /**
     * Returns a nullable `DocumentFile` for a single URI.
     */
    fun fromSingleUri(uri: Uri): DocumentFile?

    fun openInputStream(uri: Uri): InputStream?

    fun openInputStream(file: DocumentFile): InputStream?

    fun openOutputStream(uri: Uri): OutputStream?

    fun openOutputStream(file: DocumentFile): OutputStream?

    suspend fun writeToPublicStorage(fileName: String, publicDirectory: PublicDirectory, subFolders: Array<String> = emptyArray(), block: (OutputStream) -> Unit)
}
