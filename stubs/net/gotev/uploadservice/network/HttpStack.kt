// Stand-in for gotev upload service's HttpStack: sends one request body and returns the server's response.
package net.gotev.uploadservice.network

import java.io.InputStream

/**
 * The library's HttpStack instead builds a request per upload through newRequest.
 */
interface HttpStack {
    /** Sends [length] bytes (-1 if unknown) read from [open] to [url], calling [onProgress] with the bytes written so far. */
    fun send(method: String, url: String, length: Long, open: () -> InputStream, onProgress: (Long) -> Unit): ServerResponse
}
