package app.tallelor.billing.service

import app.tallelor.billing.model.ProductSku
import app.tallelor.kit.billing.PurchasesProvider
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Extends CoroutineScope, so every implementation supplies its own coroutine context.
 */
interface BillingService : PurchasesProvider, CoroutineScope {
    /**
     * Each value must match the integer that fromState maps back to the same constant.
     */
    enum class State(val value: Int) {
        DISCONNECTING(0),
        CONNECTING(1),
        CONNECTED(2),
        DISCONNECTED(3);

        companion object {
            /**
             * Any value outside 0..3 throws RuntimeException instead of falling back to a default
             * state.
             */
            fun fromState(state: Int): State {
                return when (state) {
                    0 -> DISCONNECTING
                    1 -> CONNECTING
                    2 -> CONNECTED
                    3 -> DISCONNECTED
                    else -> throw RuntimeException("Unknown ConnectionState ordinal: $state")
                }
            }
        }
    }

    /** A map of products the billing service can provide. */
    val products: StateFlow<Map<ProductSku, ProductDetails>>

    /** The current state of the service's connection to Google Play. */
    val state: StateFlow<State>

    /** The currently active purchase if any. */
    val activePurchase: StateFlow<Purchase?>

    /** Emits when a purchase was registered. */
    val purchaseRegistered: SharedFlow<Purchase?>

    /** Whether the pro features are unlocked. */
    val hasProUnlocked: StateFlow<Boolean>

    /** Connect to Google Play. */
    fun connect()

    /** Reconnect to Google Play. */
    fun reconnect()

    /** Start a purchase. */
    fun beginPurchase(product: ProductSku): BillingResult

    /** Close down the connection to the Google Play service. */
    fun disconnect()

    /** Update the purchases and products. */
    fun refresh()

    /**
     * Left empty so extensions such as adsAllowedForScope can be declared on
     * BillingService.Companion.
     */
    companion object
}
