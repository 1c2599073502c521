/*
 * Upload filter whose invoke accepts every UploadInfo by returning true.
 */
package app.tallelor

import net.gotev.uploadservice.data.UploadInfo

internal object AcceptAllUploads : (UploadInfo) -> Boolean {
    override fun invoke(uploadInfo: UploadInfo): Boolean = true
}
