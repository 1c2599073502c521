package app.tallelor.atd

import app.tallelor.kit.network.Endpoint
import app.tallelor.kit.network.TallelorAPI
import local.maker.MakerServer
import org.junit.rules.ExternalResource
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/**
 * The maker's service for a test: a redis-server and the MakerServer stand-in, each on a free
 * loopback port, with the app's endpoint map pointing at them.
 */
class LocalMaker(private val stepMillis: Long = 100) : ExternalResource() {
    lateinit var server: MakerServer
    private lateinit var redis: Process

    override fun before() {
        val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        redis = ProcessBuilder("redis-server", "--port", "$port", "--bind", "127.0.0.1", "--save", "", "--appendonly", "no")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        val deadline = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(System.currentTimeMillis() < deadline) { "redis-server did not start" }
            Thread.sleep(20)
        }
        server = MakerServer(port, stepMillis)
        endpoints(server.endpoints().mapValues { (_, e) -> Endpoint(e["code"] as Int, e["name"] as String, e["url"] as String) })
    }

    override fun after() {
        endpoints(null)
        server.close()
        redis.destroy()
        redis.waitFor()
    }

    /** The endpoint map the app fetched and keeps (TallelorAPI caches it after the first fetch). */
    private fun endpoints(map: Map<String, Endpoint>?) {
        TallelorAPI::class.java.getDeclaredField("endpoints").apply { isAccessible = true }.set(TallelorAPI, map)
    }
}
