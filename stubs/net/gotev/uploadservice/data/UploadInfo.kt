// Stand-in for gotev upload service's UploadInfo: the state of one upload as reported to observers.
package net.gotev.uploadservice.data

/**
 * Has fewer fields than the library's UploadInfo, which also reports progress and the files.
 */
data class UploadInfo(
    val uploadId: String,
    val startTime: Long,
    val uploadedBytes: Long,
    val totalBytes: Long,
    val numberOfRetries: Int,
)
