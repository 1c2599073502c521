/*
 * Adapts a DocumentFile to the DataFile contract, opening every stream through the ContentResolver
 * by the document's Uri. Each read or write opens a fresh stream and closes it before returning,
 * while existence checks and deletion go to the DocumentFile itself.
 */
package app.tallelor.kit.util

import android.content.ContentResolver
import android.net.Uri

import androidx.documentfile.provider.DocumentFile

import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter

class DocumentDataFile(
    override val mimeType: String,
    private val name: String,
    private val documentFile: DocumentFile,
    private val contentResolver: ContentResolver
) : DataFile {
    /**
     * Any call throws a RuntimeException, since a document file cannot be created through this
     * wrapper.
     */
    override fun create(): Boolean {
        throw RuntimeException("You cannot call create on a document file")
    }

    override val uri: Uri
        get() = documentFile.uri

    /**
     * Throws instead of returning null when the Uri has no path component.
     */
    override val path: String
        get() = uri.path ?: throw RuntimeException("Uri not found")

    override val inputStream: InputStream?
        get() = contentResolver.openInputStream(uri)

    @Throws(FileNotFoundException::class)
    override fun getOutputStream(mode: DataFile.Mode): OutputStream? =
        contentResolver.openOutputStream(uri, mode.flag)

    /**
     * Returns null when the resolver yields no stream; otherwise the use block closes the stream
     * after reading all text.
     */
    override fun readText(): String? {
        return inputStream?.let {
            InputStreamReader(it).use { reader -> reader.readText() }
        }
    }

    override fun writeText(
        text: String,
        mode: DataFile.Mode,
    ): Boolean {
        // A null stream is reported as false, but a FileNotFoundException from opening it
        // propagates.
        val outputStream = getOutputStream(mode)
        if (outputStream == null) {
            return false
        }
        // Closing the writer through use flushes the text and closes the underlying stream before
        // true is returned.
        OutputStreamWriter(outputStream).use {
            it.write(text)
        }
        return true
    }

    override fun exists(): Boolean = documentFile.exists()

    override fun delete(): Boolean = documentFile.delete()
}
