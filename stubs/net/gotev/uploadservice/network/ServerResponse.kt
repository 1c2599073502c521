// Stand-in for gotev upload service's ServerResponse: status code, body and headers of the server's answer.
package net.gotev.uploadservice.network

data class ServerResponse(
    val code: Int,
    val body: ByteArray,
    val headers: Map<String, String>,
) {
    val isSuccessful: Boolean
        get() = code in 200..399
}
