/*
 * Creates, reads and writes a text data file at a path under the public Documents/Tallelor folder.
 * On Android Q and later it finds the MediaStore row by relative path and display name and caches
 * that row's content URI. Earlier versions resolve and cache a java.io.File instead, creating it
 * on first use. Streams, readText and writeText all go through these two lookups. On Q they return
 * null or false until the entry exists, so create must run first there.
 */
package app.tallelor.util

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.net.toUri
import app.tallelor.MainComponent
import app.tallelor.tallelorApp
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.util.DataFile
import app.tallelor.kit.util.Device
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter

/**
 * On Android Q and later the file lives in MediaStore under Documents/Tallelor; before Q it is a
 * plain file in the same public folder.
 */
class TallelorDataFile(
    override val path: String,
    override val mimeType: String,
    private val contentResolver: ContentResolver
) : DataFile {

    /**
     * Its name becomes the DISPLAY_NAME, and its parent folders become part of relativePath.
     */
    private val relativeFile = File(path)
    private val tallelorFolder = File(
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
        "Tallelor"
    )
    /**
     * The selection arguments must be given in this order: relativePath, then relativeFile.name.
     */
    private val querySelector = "${MediaStore.Files.FileColumns.RELATIVE_PATH} = ? AND" +
            " ${MediaStore.Files.FileColumns.DISPLAY_NAME} = ?"
    /**
     * Keeps the trailing slash, e.g. path "presets/a.json" gives "Documents/Tallelor/presets/" and
     * "a.json" gives "Documents/Tallelor/".
     */
    private val relativePath = "${Environment.DIRECTORY_DOCUMENTS}/Tallelor" +
            if (relativeFile.parentFile != null) {
                "/${relativeFile.parentFile!!.path}/"
            } else {
                "/"
            }

    /**
     * Set either by a successful lookup or by create's insert, and never reset here, so later
     * calls skip the query.
     */
    private var uriAndroidQ: Uri? = null

    /**
     * Returns null when the query yields no cursor or no matching row.
     */
    private fun getUriForAndroidQ(): Uri? {
        if (uriAndroidQ != null) return uriAndroidQ

        val cursor = contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf(MediaStore.Files.FileColumns._ID),
            querySelector,
            arrayOf(relativePath, relativeFile.name),
            null
        )

        cursor?.use { c ->
            if (c.count == 0) {
                return null
            }

            // If several rows match, only the first row's id is used; for example, _ID 42 becomes
            // the external Files URI with 42 appended.
            c.moveToFirst()
            val columnIndex = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
            val id = c.getLong(columnIndex)
            val contentUri = MediaStore.Files.getContentUri("external")
            val result = ContentUris.withAppendedId(contentUri, id)
            uriAndroidQ = result
            return result
        }

        return null
    }

    private var filePreAndroidQ: File? = null
    /**
     * Has side effects: it creates the folders and an empty file, so the pre-Q exists checks in
     * readText and writeText normally pass.
     */
    private fun getFileForPreAndroidQ(): File {
        if (filePreAndroidQ != null) return filePreAndroidQ!!

        if (!tallelorFolder.exists()) tallelorFolder.mkdirs()
        return File(tallelorFolder, path).also {
            filePreAndroidQ = it
            it.parentFile?.mkdirs()
            if (!it.exists()) it.createNewFile()
        }
    }

    /**
     * Returns true at once if a matching entry is already present, so calling create repeatedly
     * does not insert duplicates.
     */
    override fun create() = if (Device.isAndroidQPlus) {
        if (getUriForAndroidQ() != null) {
            true
        } else {
            // Insert as pending, write the empty content, then publish the entry
            val values = ContentValues().apply {
                put(MediaStore.Files.FileColumns.DISPLAY_NAME, relativeFile.name)
                put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType)
                put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativePath)
                // A pending entry stays hidden from other apps until IS_PENDING is set back to 0
                // below.
                put(MediaStore.Files.FileColumns.IS_PENDING, 1)
            }
            val uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), values)
            // A null insert result means MediaStore refused the row, and no URI is cached.
            if (uri == null) {
                false
            } else {
                uriAndroidQ = uri
                // Opens and closes the stream once without text, so the entry has an empty file
                // behind it before it is published.
                OutputStreamWriter(contentResolver.openOutputStream(uri)).use { writer -> writer.write("") }

                values.clear()
                values.put(MediaStore.Files.FileColumns.IS_PENDING, 0)
                contentResolver.update(uri, values, null, null)
                true
            }
        }
    } else {
        // createNewFile returns false when the file already exists, which still counts as success
        // here; only a thrown exception gives false.
        var success = false

        try {
            getFileForPreAndroidQ().createNewFile()
            success = true
        } catch (e: IOException) {
            MainComponent.messageService.log(
                "IOException: ${e.message}",
                filePreAndroidQ!!.path,
                Severity.Warning, tags(Tag.tallelorApp)
            )
        } catch (e: SecurityException) {
            MainComponent.messageService.log(
                "SecurityException${e.message}",
                filePreAndroidQ!!.path,
                Severity.Warning, tags(Tag.tallelorApp)
            )
        }

        success
    }

    /**
     * On Q this is null until the entry has been created or found.
     */
    override fun getUri() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        getUriForAndroidQ()
    } else {
        getFileForPreAndroidQ().toUri()
    }

    override fun getInputStream(): InputStream? = if (Build.VERSION.SDK_INT >= 29) {
        val uri = getUriForAndroidQ()
        if (uri != null) {
            contentResolver.openInputStream(uri)
        } else {
            null
        }
    } else {
        FileInputStream(getFileForPreAndroidQ())
    }

    /**
     * On Q, mode.flag is passed as the ContentResolver mode string. Before Q, only Append appends,
     * and any other mode truncates the file.
     */
    @Throws(FileNotFoundException::class)
    override fun getOutputStream(mode: DataFile.Mode): OutputStream? = if (Build.VERSION.SDK_INT >= 29) {
        val uri = getUriForAndroidQ()
        if (uri != null) {
            contentResolver.openOutputStream(uri, mode.flag)
        } else {
            null
        }
    } else {
        FileOutputStream(getFileForPreAndroidQ(), mode == DataFile.Mode.Append)
    }

    /**
     * Returns null when the MediaStore entry or the file is missing.
     */
    override fun readText() = if (Build.VERSION.SDK_INT >= 29) {
        getInputStream()?.let {
            InputStreamReader(it).use { reader -> reader.readText() }
        }
    } else {
        val file = getFileForPreAndroidQ()
        if (file.exists()) file.readText() else null
    }

    /**
     * Returns false when no stream could be opened, and true once the text has been written and
     * the writer closed.
     */
    override fun writeText(text: String, mode: DataFile.Mode) = if (Build.VERSION.SDK_INT >= 29) {
        getOutputStream(mode)?.let { stream ->
            OutputStreamWriter(stream).use { writer -> writer.write(text) }
            true
        } ?: false
    } else {
        val file = getFileForPreAndroidQ()
        if (file.exists()) {
            if (mode == DataFile.Mode.Append) file.appendText(text) else file.writeText(text)
            true
        } else false
    }

    /**
     * Queries afresh each time instead of using the cached URI, so the answer reflects the current
     * MediaStore state. Before Q it checks the path without creating anything.
     */
    override fun exists() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            arrayOf(MediaStore.Files.FileColumns._ID),
            querySelector,
            arrayOf(relativePath, relativeFile.name),
            null
        )?.use { cursor ->
            cursor.count > 0
        } ?: false
    } else {
        File(tallelorFolder, path).exists()
    }
}
