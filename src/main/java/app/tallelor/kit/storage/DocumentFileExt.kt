/*
 * Kotlin extensions for `DocumentFile`: the lowercased file extension, checks for which documents
 * provider issued the URI, stream opening through the context's `ContentResolver`, and
 * `getDisplayPath`, which turns the URI into a readable path. `getDisplayPath` picks a branch by
 * URI kind and authority. The downloads, media and plain content branches read the `_data` column
 * through `getDataColumn`. The external storage branch builds a label from a string resource plus
 * the relative part of the document ID. Any exception along the way is logged and yields null.
 */
package app.tallelor.kit.storage

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log

import androidx.documentfile.provider.DocumentFile

import app.tallelor.kit.R
import app.tallelor.kit.util.ALog

import java.io.FileNotFoundException
import java.util.Locale

/**
 * Null for directories or unnamed files; a name without a dot returns the whole lowercased name,
 * e.g. "README" gives "readme", while "a.tar.gz" gives "gz".
 */
val DocumentFile.extension
    get() = if (isFile) name?.lowercase(Locale.getDefault())?.substringAfterLast('.') else null

/**
 * Each of these three checks compares the URI authority with a fixed provider name.
 */
val DocumentFile.isExternalStorageDocument get() =
    "com.android.externalstorage.documents" == uri.authority
val DocumentFile.isDownloadsDocument get() =
    "com.android.providers.downloads.documents" == uri.authority
val DocumentFile.isMediaDocument get() =
    "com.android.providers.media.documents" == uri.authority

/**
 * Opens the stream through the context's `ContentResolver` on this document's URI.
 */
@Throws(FileNotFoundException::class)
fun DocumentFile.openInputStream(context: Context) =
    context.contentResolver.openInputStream(uri)

@Throws(FileNotFoundException::class)
fun DocumentFile.openOutputStream(context: Context) =
    context.contentResolver.openOutputStream(uri)

/** Reads the `_data` column of the first row matched by the query, or null if there is none. */
private fun getDataColumn(
    contentResolver: ContentResolver,
    uri: Uri,
    selection: String? = null,
    selectionArgs: Array<String>? = null
): String? {
    var cursor: Cursor? = null;
    try {
        // Projects only the `_data` column, with no sort order, so only the first row is read.
        cursor = contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), selection, selectionArgs, null)
        return if (cursor != null && cursor.moveToFirst()) {
            // Throws `IllegalArgumentException` if the provider has no such column;
            // `getDisplayPath` catches it and returns null.
            cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
        } else {
            null
        }
    }
    finally {
        // Closing in `finally` releases the cursor even when reading the column throws.
        if (cursor != null) {
            cursor.close()
        }
    }
}

fun DocumentFile.getDisplayPath(context: Context): String? {
    try {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument) {
                val docId = DocumentsContract.getDocumentId(uri)
                // An ID such as "primary:Music/Rock" splits into "primary" and "Music/Rock",
                // giving "<label>: Music/Rock/"; volumes other than primary or home fall through
                // to null.
                val split = docId.split(":")
                for (n in listOf("primary", "home")) {
                    if (n.equals(split[0], true)) {
                        return "${context.getString(
                            if (Environment.isExternalStorageEmulated())
                              R.string.document_file_internal
                            else
                              R.string.document_file_external
                        )}: ${split[1]}/"
                    }
                }
            } else if (isDownloadsDocument) {
                val id = DocumentsContract.getDocumentId(uri)
                // The document ID must parse as a `Long`, otherwise `NumberFormatException` is
                // caught below and null is returned.
                val contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), id.toLong()
                )
                return getDataColumn(context.contentResolver, contentUri)
            } else if (isMediaDocument) {
                val docId = DocumentsContract.getDocumentId(uri)
                // An ID such as "image:42" picks the images collection and queries the row whose
                // `_id` is "42".
                val split = docId.split(":").toTypedArray()
                val type = split[0]
                val contentUri = when (type) {
                    "image"-> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    "video"-> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    "audio"-> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    else-> return null
                }
                return getDataColumn(context.contentResolver, contentUri, "_id=?", arrayOf(split[1]))
            }
        } else if ("content".equals(uri.scheme, true)) {
            // Content URIs not issued by a documents provider are queried directly for `_data`.
            return getDataColumn(context.contentResolver, uri)
        } else if ("file".equals(uri.scheme, true)) {
            return uri.path
        }
    } catch (ex: Throwable) {
        // Every `Throwable`, including index and parse errors from the branches above, is logged
        // with its stack trace and yields null.
        ALog.e(this::getDisplayPath, "Failed to generate display path\n${ Log.getStackTraceString(ex) }")
    }
    // Also reached for document URIs with an unrecognized authority.
    return null
}
