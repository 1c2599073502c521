/*
 * Checks which purchases the billing service takes as Pro, and when it acknowledges them.
 * Purchases are seeded into BillingTestStore through buy. Each refresh makes the service read them
 * again, and waitFor pumps the main looper until the service's state flows catch up. The maker
 * endpoints are pointed at a closed port and then back again, so the test sees acknowledgement
 * fail and then succeed.
 */
package app.tallelor.billing

import app.tallelor.atd.LocalMaker
import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.model.ProductType
import app.tallelor.billing.service.BillingService
import app.tallelor.billing.service.GoogleBillingService
import app.tallelor.kit.KitTestComponent.Companion.waitFor
import app.tallelor.kit.model.settings.AccountSettings
import app.tallelor.kit.network.Endpoint
import app.tallelor.kit.network.TallelorAPI
import app.tallelor.sso.TallelorSSO
import app.tallelor.ui.UiTestComponent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingTestStore
import com.android.billingclient.api.Purchase
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which store purchases the billing service takes as Pro, and when it acknowledges them. */
@RunWith(RobolectricTestRunner::class)
class BillingServiceTest {
    /**
     * A JUnit rule, so the maker's server runs around each test; its endpoints are read at the
     * start of the test.
     */
    @get:Rule val maker = LocalMaker()
    private val ui = UiTestComponent()
    private val billing = GoogleBillingService(ui.manager, ui.messageService, ui, TallelorSSO(ui, AccountSettings()),
        BillingClient.newBuilder(ui.application))

    /**
     * BillingTestStore is reached statically, so purchases seeded by one test would otherwise
     * still be there in the next.
     */
    @After fun forgetPurchases() = BillingTestStore.clearForTest()

    /**
     * Seeds one purchase for this app's package, stamped with the current time. The last flag is
     * true only for subscriptions, and the returned purchase supplies the token checked later.
     */
    private fun buy(sku: ProductSku, state: Int = Purchase.PurchaseState.PURCHASED) = BillingTestStore.addPurchaseForTest(
        ui.application.packageName, sku.productId, sku.productType.value, state, System.currentTimeMillis(), false,
        sku.productType == ProductType.SUBS)

    /** Refreshes and waits until the service has taken in the store's [count] purchases. */
    private fun refresh(count: Int) {
        // Counting purchases, rather than waiting a fixed time, is what tells the caller the
        // refresh has landed.
        billing.refresh()
        waitFor { billing.purchases.value.size == count }
    }

    /**
     * Swaps the private endpoints map on the TallelorAPI object by reflection, so later API calls
     * resolve to the URLs given here.
     */
    private fun endpoints(map: Map<String, Endpoint>?) =
        TallelorAPI::class.java.getDeclaredField("endpoints").apply { isAccessible = true }.set(TallelorAPI, map)

    @Test
    fun proUnlocksOnlyForARegisteredPaidSubscription() {
        billing.connect()
        // Purchases are seeded and refreshed only once the client reports CONNECTED.
        waitFor { billing.state.value == BillingService.State.CONNECTED }
        // Demix credits and a payment still pending are no Pro.
        val credits = buy(ProductSku.INA_ATD_03)
        buy(ProductSku.SUB_YEARLY, Purchase.PurchaseState.PENDING)
        // Two purchases count here: the credits and the pending yearly subscription.
        refresh(2)
        assertFalse(billing.hasProUnlocked.value)

        // While the maker cannot be reached the new subscription stays unacknowledged and locked.
        val maker = maker.server.endpoints()
        // Binds an ephemeral port and closes it at once, so nothing listens there and requests to
        // it fail.
        val closed = ServerSocket(0).use { it.localPort }
        // Each endpoint keeps its code and name, but its URL now points at the closed port.
        endpoints(maker.mapValues { (_, e) -> Endpoint(e["code"] as Int, e["name"] as String, "http://127.0.0.1:$closed") })
        val sub = buy(ProductSku.SUB_MONTHLY)
        // The store now holds three purchases: credits, pending yearly and monthly.
        refresh(3)
        assertFalse(billing.hasProUnlocked.value)
        assertEquals(null, billing.activePurchase.value)

        // Restores the maker's real URLs, so the next refresh can register and acknowledge the
        // monthly subscription.
        endpoints(maker.mapValues { (_, e) -> Endpoint(e["code"] as Int, e["name"] as String, e["url"] as String) })
        billing.refresh()
        waitFor { billing.hasProUnlocked.value }
        assertEquals(sub.purchaseToken, billing.activePurchase.value!!.purchaseToken)
        // Only the credits and the monthly subscription end up acknowledged; the pending yearly
        // one stays out of the set.
        assertEquals(setOf(credits.purchaseToken, sub.purchaseToken),
            billing.purchases.value.filter { it.isAcknowledged }.map { it.purchaseToken }.toSet())
    }
}
