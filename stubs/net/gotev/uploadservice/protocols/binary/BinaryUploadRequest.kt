// Stand-in for gotev upload service's BinaryUploadRequest: sends one file's bytes as the request body.
package net.gotev.uploadservice.protocols.binary

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import net.gotev.uploadservice.UploadService
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.UUID

class BinaryUploadRequest(context: Context, private val serverUrl: String) {
    private val context = context.applicationContext ?: context
    private var method = "POST"
    private var uploadId = UUID.randomUUID().toString()
    /**
     * Defaults to no retries here; the library takes its default from its retry policy, which is
     * three unless configured.
     */
    private var maxRetries = 0
    private var path: String? = null

    fun setMethod(method: String) = apply { this.method = method.uppercase() }

    fun setUploadID(uploadID: String) = apply { uploadId = uploadID }

    fun setMaxRetries(maxRetries: Int) = apply { this.maxRetries = maxRetries }

    /** A file path, or a file:// or content:// uri. */
    fun setFileToUpload(path: String) = apply { this.path = path }

    /** Starts the upload and returns its id. */
    fun startUpload(): String {
        val path = requireNotNull(path) { "Set the file to upload first" }
        val length: Long
        val open: () -> InputStream
        if (path.startsWith("content:")) {
            val uri = Uri.parse(path)
            length = runCatching {
                context.contentResolver.query(uri, arrayOf(OpenableColumns.SIZE), null, null, null)?.use {
                    if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else -1L
                }
            }.getOrNull() ?: -1L
            open = { context.contentResolver.openInputStream(uri) ?: throw FileNotFoundException(path) }
        } else {
            val file = if (path.startsWith("file:")) File(Uri.parse(path).path!!) else File(path)
            length = file.length()
            open = { FileInputStream(file) }
        }
        UploadService.start(uploadId, method, serverUrl, maxRetries, length, open)
        return uploadId
    }
}
