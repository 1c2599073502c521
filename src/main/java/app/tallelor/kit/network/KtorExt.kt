/*
 * Streams the body of an HTTP GET response straight into an output stream that the caller
 * supplies.
 */
package app.tallelor.kit.network

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.HttpStatement
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.OutputStream

suspend fun HttpClient.download(url: String, output: OutputStream) {
    // The copy runs inside execute, so the response stays open until the whole body has been
    // written.
    get<HttpStatement>(url).execute { response ->
        response.content.copyTo(output)
    }
}
