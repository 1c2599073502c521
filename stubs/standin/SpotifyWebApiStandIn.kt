// Stand-in for Spotify's accounts service (OAuth code exchange with PKCE and token refresh), served on this machine.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID

/**
 * Listens on localhost:[port] and answers token requests at [tokenPath]. [authorize] plays the
 * user's sign-in: it issues a one-time code bound to the PKCE challenge.
 */
class SpotifyWebApiStandIn(port: Int, tokenPath: String) : AutoCloseable {
    private val codes = mutableMapOf<String, String>()          // code -> code_challenge
    private val refreshTokens = mutableSetOf<String>()
    val accessTokens = mutableSetOf<String>()

    private val server = bind(port).apply {
        createContext(tokenPath) { exchange -> exchange.use { token(it) } }
        start()
    }

    /** The port is the one the setting names; a test in the other fork may hold it for a while. */
    private fun bind(port: Int): HttpServer {
        repeat(300) {
            try { return HttpServer.create(InetSocketAddress("localhost", port), 0) } catch (e: java.net.BindException) { Thread.sleep(100) }
        }
        return HttpServer.create(InetSocketAddress("localhost", port), 0)
    }

    @Synchronized
    fun authorize(codeChallenge: String): String = UUID.randomUUID().toString().also { codes[it] = codeChallenge }

    @Synchronized
    private fun token(exchange: HttpExchange) {
        val form = exchange.requestBody.readBytes().decodeToString().split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "utf-8") }
        val granted = when (form["grant_type"]) {
            "authorization_code" -> {
                val challenge = codes.remove(form["code"])
                val verifier = form["code_verifier"]
                // Only the presence of client_id is checked and redirect_uri is never read,
                // whereas Spotify rejects an exchange whose redirect_uri differs from the
                // authorize request or whose client_id is not the app's.
                challenge != null && verifier != null && form["client_id"] != null && challenge == Base64.getUrlEncoder()
                    .withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
            }
            "refresh_token" -> refreshTokens.remove(form["refresh_token"])
            else -> false
        }
        if (!granted) return reply(exchange, 400, """{"error":"invalid_grant"}""")
        val access = UUID.randomUUID().toString().also { accessTokens += it }
        val refresh = UUID.randomUUID().toString().also { refreshTokens += it }
        // The scope is fixed whatever the app asked for, while Spotify returns the scopes the user
        // actually granted.
        reply(exchange, 200, """{"access_token":"$access","token_type":"Bearer","expires_in":3600,""" +
            """"refresh_token":"$refresh","scope":"user-library-read streaming"}""")
    }

    private fun reply(exchange: HttpExchange, status: Int, json: String) {
        val body = json.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    override fun close() = server.stop(0)
}
