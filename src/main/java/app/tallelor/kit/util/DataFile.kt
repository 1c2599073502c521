/*
 * Describes a file addressed by a Uri that can be checked, created, written as text, read, deleted
 * and opened as streams.
 */
package app.tallelor.kit.util

import android.net.Uri
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

interface DataFile {

    /**
     * The flags are Android open-mode strings: "wa" appends on write, and "rwt" opens read-write
     * and truncates.
     */
    enum class Mode(val flag: String) {
        Append("wa"),
        Truncate("rwt")
    }

    val uri: Uri
    val path: String
    val mimeType: String
    @get:Throws(FileNotFoundException::class)
    val inputStream: InputStream?

    fun exists(): Boolean
    fun create(): Boolean
    @Throws(IOException::class)
    fun writeText(text: String, mode: Mode): Boolean
    @Throws(IOException::class)
    fun readText(): String?
    fun delete(): Boolean
    @Throws(FileNotFoundException::class)
    fun getOutputStream(mode: Mode): OutputStream?
}
