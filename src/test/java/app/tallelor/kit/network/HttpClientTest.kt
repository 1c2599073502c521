/*
 * Runs the kit's HttpClient against a JDK HttpServer on an ephemeral local port. One path fails
 * twice with 500 and then succeeds, and another always answers 404. Request counts show how many
 * attempts each get used, and the failure types show how codes are reported.
 */
package app.tallelor.kit.network

import app.tallelor.kit.util.ALog
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Results, response codes and retries of the kit's HTTP client against a local server. */
@RunWith(RobolectricTestRunner::class)
class HttpClientTest {
    /**
     * The JSON shape the client decodes {"credits":7} into.
     */
    private data class Credits(val credits: Int)

    @Test
    fun retriesServerErrorsAndReportsCodes() = runBlocking {
        /**
         * ALog is switched to test mode before any request logs.
         */
        ALog.setTestMode()
        var requests = 0
        /**
         * Port 0 lets the OS pick a free port; the URL below reads it back.
         */
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/credits") { exchange ->
                val (status, body) = if (++requests % 3 == 0) 200 to """{"credits":7}""" else 500 to "{}"
                exchange.responseHeaders.add("Content-Type", "application/json")
                // The body is ASCII, so its character count equals its byte length.
                exchange.sendResponseHeaders(status, body.length.toLong())
                exchange.responseBody.use { it.write(body.toByteArray()) }
            }
            // A length of -1 sends the 404 with no body.
            createContext("/missing") { it.sendResponseHeaders(404, -1); it.close() }
            start()
        }
        val url = "http://localhost:${server.address.port}"
        try {
            val client = HttpClient()
            // Three attempts cover requests 1 to 3, and the third succeeds with 7.
            assertEquals(7, client.get<Credits>("$url/credits", attempts = 3).getOrThrow().credits)
            val failed = client.get<Credits>("$url/credits", attempts = 2)
            assertEquals(HttpResponseCode.InternalServerError, (failed as HttpResultFailure).code)
            // The second call used requests 4 and 5, both 500, for 5 in all.
            assertEquals(5, requests)
            val missing = client.get<Credits>("$url/missing") as HttpResultFailure
            assertTrue(missing.code.isClientError())
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop(0)
        }
    }
}
