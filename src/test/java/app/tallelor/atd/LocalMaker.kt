/*
 * Provides the maker's backend for a test as a JUnit rule. Before each test it starts a
 * redis-server and a MakerServer over it, then points the app's cached endpoint map at the
 * server's endpoints. After the test it clears that map and stops both. startWithPurchase adds a
 * store purchase before launching the app and waits until billing has taken it in, so tests can
 * begin with credits or with Pro.
 */
package app.tallelor.atd

import app.tallelor.MainActivity
import app.tallelor.MainComponent
import app.tallelor.atd.DemixScreensTest.Companion.start
import app.tallelor.atd.DemixScreensTest.Companion.until
import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.model.ProductType
import app.tallelor.kit.network.Endpoint
import app.tallelor.kit.network.TallelorAPI
import com.android.billingclient.api.BillingTestStore
import com.android.billingclient.api.Purchase
import local.maker.MakerServer
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket

/**
 * The maker's service for a test: a redis-server and the MakerServer stand-in, each on a free
 * loopback port, with the app's endpoint map pointing at them.
 */
class LocalMaker(private val stepMillis: Long = 100) : ExternalResource() {
    /**
     * Set in before; tests call hold and step on it.
     */
    lateinit var server: MakerServer
    private lateinit var redis: Process

    override fun before() {
        // Binding port 0 on loopback yields a free port; the socket is closed at once so that
        // redis-server can take it.
        val port = ServerSocket(0, 0, InetAddress.getLoopbackAddress()).use { it.localPort }
        // With no snapshots and no append log, nothing is written to disk, and the output is
        // discarded.
        redis = ProcessBuilder("redis-server", "--port", "$port", "--bind", "127.0.0.1", "--save", "", "--appendonly", "no")
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
        val deadline = System.currentTimeMillis() + 10_000
        // Tries a TCP connect every 20 ms until redis accepts, for up to 10 s.
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(System.currentTimeMillis() < deadline) { "redis-server did not start" }
            Thread.sleep(20)
        }
        server = MakerServer(port, stepMillis)
        // Each endpoint is read as code, name and url; an entry that is missing or of another type
        // throws.
        endpoints(server.endpoints().mapValues { (_, e) -> Endpoint(e["code"] as Int, e["name"] as String, e["url"] as String) })
    }

    override fun after() {
        // Cleared first so that no later test keeps pointing at this test's ports.
        endpoints(null)
        server.close()
        redis.destroy()
        // waitFor lets the process end before the next test binds a new port.
        redis.waitFor()
    }

    fun startWithPurchase(sku: ProductSku): MainActivity = startWithPurchase(sku, ::start)

    /** The store reports [sku] bought; the app starts (by [start]) and its billing service takes the purchase in. */
    fun <T> startWithPurchase(sku: ProductSku, start: () -> T): T {
        // The final flag is set only for subscription SKUs.
        BillingTestStore.addPurchaseForTest(RuntimeEnvironment.getApplication().packageName, sku.productId,
            sku.productType.value, Purchase.PurchaseState.PURCHASED, System.currentTimeMillis(), false, sku.productType == ProductType.SUBS)
        val main = start()
        // Returns once the billing service lists at least one purchase.
        until { MainComponent.billingService.purchases.value.isNotEmpty() }
        return main
    }

    /** The endpoint map the app fetched and keeps (TallelorAPI caches it after the first fetch). */
    private fun endpoints(map: Map<String, Endpoint>?) {
        // TallelorAPI is an object, so its instance is passed as the receiver of the field set;
        // null clears the map.
        TallelorAPI::class.java.getDeclaredField("endpoints").apply { isAccessible = true }.set(TallelorAPI, map)
    }
}
