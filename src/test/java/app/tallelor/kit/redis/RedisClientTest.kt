/*
 * Starts a real redis-server on a loopback port per test and drives RedisClient and RESPProtocol
 * against it. redis-cli publishes, seeds keys and inspects server state from outside the client.
 * Setup waits for the server to accept connections before connecting the client, and teardown
 * closes the client before stopping the server.
 */
package app.tallelor.kit.redis

import app.tallelor.kit.resp.RESPProtocol
import app.tallelor.kit.resp.types.RESPArray
import app.tallelor.kit.resp.types.RESPSimpleString
import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.resp.types.RESPVerbatimString
import app.tallelor.kit.util.ALog
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The RESP client against a redis-server of its own on a free loopback port. */
@RunWith(RobolectricTestRunner::class)
class RedisClientTest {
    /**
     * Binding port 0 picks a free port, which is released at once for redis-server to take.
     */
    private val port = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { it.localPort }
    private lateinit var server: Process
    private lateinit var client: RedisClient

    /**
     * Runs redis-cli on the same port and returns its trimmed output.
     */
    private fun cli(vararg args: String) =
        ProcessBuilder(listOf("redis-cli", "-p", "$port") + args).start().inputStream.readBytes().decodeToString().trim()

    @Before
    fun start() = runBlocking {
        ALog.setTestMode()
        // Persistence is off, so no data files are written or kept between tests.
        server = ProcessBuilder("redis-server", "--port", "$port", "--bind", "127.0.0.1", "--save", "", "--appendonly", "no").start()
        // Tries to connect up to 100 times, 50 ms apart, about 5 s in all.
        for (i in 1..100) if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) break else Thread.sleep(50)
        client = RedisClient("127.0.0.1", port)
        assertTrue(client.connect())
    }

    @After
    fun stop() {
        client.close()
        server.destroy()
        // Waiting for exit keeps the port free before the next test starts.
        server.waitFor()
    }

    @Test
    fun subscriberReceivesPublishedMessagesUntilClosed() = runBlocking {
        val subscription = client.subscribe("demix-status")!!
        // UNDISPATCHED starts collecting at once, before PUBLISH runs below.
        val message = async(start = CoroutineStart.UNDISPATCHED) { subscription.events.first() }
        // PUBLISH returns the number of receivers, here the one subscription.
        assertEquals("1", cli("PUBLISH", "demix-status", "done"))
        assertEquals("done", withTimeout(5000) { message.await() })
        subscription.close()
        // The last line of NUMSUB output is the channel's subscriber count; 0 shows the close
        // reached the server.
        withTimeout(5000) { while (cli("PUBSUB", "NUMSUB", "demix-status").lines().last() != "0") Thread.sleep(20) }
    }

    @Test
    fun commandsReadStringsMapsAndMissingKeys() = runBlocking {
        cli("SET", "credits", "12")
        // The empty note checks that empty hash values survive as empty strings.
        cli("HSET", "job", "state", "queued", "note", "", "position", "3")
        val get = RedisGET("credits"); val missing = RedisGET("nothing"); val hash = RedisHGETALL("job")
        // All three go in one send; each command's result is awaited separately, and a missing key
        // yields null.
        client.send(arrayOf(get, missing, hash))
        assertEquals("12", get.result.await())
        assertNull(missing.result.await())
        assertEquals(mapOf("state" to "queued", "note" to "", "position" to "3"), hash.result.await())
    }

    /** When the server goes away, the client closes its end instead of reading the ended stream forever. */
    @Test
    fun serverGoneClosesTheConnection() = runBlocking {
        server.destroy()
        server.waitFor()
        withTimeout(5000) { while (client.isConnected) delay(20) }
    }

    /** After a reconnect the old connection's workers leave the new one alone: its commands are answered. */
    @Test
    fun reconnectKeepsTheNewConnection() = runBlocking {
        val resp = RESPProtocol({}, { false })
        assertTrue(resp.connect("127.0.0.1", port, null))
        // Twenty reconnects, each answered by a PING on the new connection.
        repeat(20) {
            assertTrue(resp.reconnect())
            val reply = withTimeout(5000) { resp.send(RESPArray.from("PING")).await() }
            assertEquals("PONG", (reply as RESPSimpleString).value)
        }
        resp.close()
    }

    /** A command sent after the server dropped the connection reconnects and is answered. */
    @Test
    fun sendAfterTheServerDroppedTheConnectionIsAnswered() = runBlocking {
        val resp = RESPProtocol({}, { false })
        assertTrue(resp.connect("127.0.0.1", port, null))
        // Drops every normal client connection on the server side, including this one.
        cli("CLIENT", "KILL", "TYPE", "normal")
        withTimeout(5000) { while (resp.isConnected) delay(20) }
        val reply = withTimeout(5000) { resp.send(RESPArray.from("PING")).await() }
        assertEquals("PONG", (reply as RESPSimpleString).value)
        resp.close()
    }

    private class ClientInfo : RedisCommand<String?>() {
        override fun getRequestObject() = RESPArray.from("CLIENT", "INFO")
        /**
         * Yields null for any reply that is not a verbatim string.
         */
        override fun transform(result: RESPType) = (result as? RESPVerbatimString)?.decode()
    }

    @Test
    fun verbatimReplyLeavesTheNextReplyIntact() = runBlocking {
        cli("SET", "credits", "12")
        val info = ClientInfo(); val get = RedisGET("credits")
        // An empty verbatim reply (INFO of no section) inside an array, read by a RESP3 script.
        val script = object : RedisCommand<List<String>>() {
            // Zero keys; the script switches to RESP3 and returns an array holding the verbatim
            // INFO reply and "x".
            override fun getRequestObject() = RESPArray.from("EVAL", "redis.setresp(3) return {redis.call('INFO', 'none'), 'x'}", "0")
            override fun transform(result: RESPType) = (result as RESPArray).toList()
        }
        withTimeout(10000) {
            // Sent together, so the GET reply is read right after the script's; getting "12" shows
            // the verbatim reply was read to its end.
            client.send(arrayOf(info, script, get))
            assertTrue(info.result.await()!!.startsWith("id="))
            assertEquals(listOf("txt:", "x"), script.result.await())
            assertEquals("12", get.result.await())
        }
    }
}
