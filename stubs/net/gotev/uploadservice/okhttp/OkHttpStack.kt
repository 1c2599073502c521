// Stand-in for gotev upload service's OkHttpStack: streams the body through OkHttp, counting the bytes written.
package net.gotev.uploadservice.okhttp

import net.gotev.uploadservice.network.HttpStack
import net.gotev.uploadservice.network.ServerResponse
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.InputStream

/**
 * Sends an HTTP request, streaming the body from open() in 64 KiB reads, reports the running byte
 * total after each write, and returns status, body and headers.
 */
class OkHttpStack(private val client: OkHttpClient = OkHttpClient()) : HttpStack {
    override fun send(
        method: String, url: String, length: Long, open: () -> InputStream, onProgress: (Long) -> Unit,
    ): ServerResponse {
        val body = object : RequestBody() {
            override fun contentType(): MediaType = "application/octet-stream".toMediaType()

            override fun contentLength(): Long = length

            override fun writeTo(sink: BufferedSink) {
                open().use { input ->
                    val buffer = ByteArray(64 * 1024)
                    var sent = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        sink.write(buffer, 0, n)
                        sent += n
                        onProgress(sent)
                    }
                }
            }
        }
        client.newCall(Request.Builder().url(url).method(method, body).build()).execute().use { response ->
            val headers = LinkedHashMap<String, String>()
            for ((name, value) in response.headers) headers[name] = value
            return ServerResponse(response.code, response.body?.bytes() ?: ByteArray(0), headers)
        }
    }
}
