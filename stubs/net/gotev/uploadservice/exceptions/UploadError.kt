// Stand-in for gotev upload service's UploadError: the server answered with an error status.
package net.gotev.uploadservice.exceptions

import net.gotev.uploadservice.network.ServerResponse

class UploadError(val serverResponse: ServerResponse) : Throwable("Upload error, server responded ${serverResponse.code}")
