/*
 * Wraps a Play Billing client in coroutine flows that run on the main thread. connect and
 * reconnect launch a ConnectionWorker. A successful setup, and every successful purchase update,
 * launches refresh, which runs a QueryWorker. Purchases live in two token-keyed maps,
 * subscriptions and in-app. Those maps are combined and turned into the published purchase list,
 * the active purchase and the Pro flag, all held eagerly in the service's own scope. A bought but
 * unacknowledged purchase is posted to the server and then acknowledged, after which both maps are
 * fetched again.
 */
package app.tallelor.billing.service

import android.util.Log

import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.model.ProductType
import app.tallelor.kit.interfaces.TranslatorInterface
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.network.TallelorAPI
import app.tallelor.kit.network.post
import app.tallelor.kit.network.toResult
import app.tallelor.kit.sso.AuthenticationProvider
import app.tallelor.kit.util.ALog
import app.tallelor.ui.ApplicationManager

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.ext.isSuccess

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * BillingService over Google Play Billing. Purchases are registered with the maker's server and
 * acknowledged; the active purchase and Pro state follow the acknowledged ones.
 */
class GoogleBillingService(
    private val manager: ApplicationManager,
    private val messageService: MessageService,
    private val translator: TranslatorInterface,
    private val authenticationProvider: AuthenticationProvider,
    builder: BillingClient.Builder,
) : BillingService, PurchasesUpdatedListener {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, which also hosts the
     * stateIn flows below.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * The client reports every purchase change back to onPurchasesUpdated on this object.
     */
    internal val client: BillingClient = builder.setListener(this).enablePendingPurchases().build()

    /**
     * Starts DISCONNECTED; inside this class only connect, disconnect and the two setup callbacks
     * write it.
     */
    internal val _state = MutableStateFlow(BillingService.State.DISCONNECTED)
    override val state: StateFlow<BillingService.State> = _state.asStateFlow()

    internal val _billingClientStateListener = BillingClientStateListenerAdapter(this)

    /**
     * Filled by queryProductDetails and read by beginPurchase, so a product is unavailable until a
     * query for its type has succeeded.
     */
    private val _products = MutableStateFlow<Map<ProductSku, ProductDetails>>(emptyMap())
    override val products: StateFlow<Map<ProductSku, ProductDetails>> = _products.asStateFlow()

    // Keyed by purchase token
    private val subscriptions = MutableStateFlow<Map<String, Purchase>>(emptyMap())
    /**
     * Keyed the same way as subscriptions; associateBy keeps the last purchase for a repeated
     * token.
     */
    private val inAppPurchases = MutableStateFlow<Map<String, Purchase>>(emptyMap())
    /**
     * Emits a merged map each time either source map is replaced.
     */
    private val allPurchases = combine(subscriptions, inAppPurchases, ActivePurchaseMerge())

    /**
     * Purchases that PurchaseConverter turns into null are left out; Eagerly keeps value current
     * even with no collectors.
     */
    override val purchases: StateFlow<List<app.tallelor.kit.billing.Purchase>> =
        allPurchases.map { it.values.mapNotNull(PurchaseConverter::convert) }
            .stateIn(this, SharingStarted.Eagerly, emptyList())

    /**
     * Derived from the same merged map, and null until ActivePurchaseMapFlow yields a purchase.
     */
    override val activePurchase: StateFlow<Purchase?> =
        ActivePurchaseMapFlow<Map<String, Purchase>>(allPurchases).stateIn(this, SharingStarted.Eagerly, null)

    /**
     * Follows activePurchase, so Pro can only change after the purchase maps are replaced.
     */
    override val hasProUnlocked: StateFlow<Boolean> =
        ActivePurchaseCheckFlow<Purchase?>(activePurchase).stateIn(this, SharingStarted.Eagerly, false)

    /**
     * The buffer lets emit return without suspending while up to 8 values wait for slow
     * collectors; with no collectors the values are dropped, since nothing is replayed.
     */
    private val _purchaseRegistered = MutableSharedFlow<Purchase?>(extraBufferCapacity = 8)
    override val purchaseRegistered: SharedFlow<Purchase?> = _purchaseRegistered.asSharedFlow()

    override fun connect() {
        // Set before the worker starts, so observers see the attempt at once.
        _state.value = BillingService.State.CONNECTING
        launch { ConnectionWorker(this@GoogleBillingService)(this) }
    }

    override fun reconnect() {
        // Unlike connect, this leaves the state as it is while the worker runs.
        launch { ConnectionWorker(this@GoogleBillingService)(this) }
    }

    override fun disconnect() {
        // Both writes happen in one call, and StateFlow conflates values, so collectors may never
        // see DISCONNECTING.
        _state.value = BillingService.State.DISCONNECTING
        client.endConnection()
        _state.value = BillingService.State.DISCONNECTED
    }

    override fun refresh() {
        launch { QueryWorker(this@GoogleBillingService)(this) }
    }

    internal fun onBillingServiceDisconnected() {
        _state.value = BillingService.State.DISCONNECTED
    }

    internal fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.isSuccess) {
            // On success the state is read back from the client rather than fixed, and a refresh
            // is launched; on failure it falls back to DISCONNECTED.
            _state.value = client.getState()
            refresh()
        } else {
            ALog.println(Log.WARN, TAG, "Billing setup failed: $billingResult")
            _state.value = BillingService.State.DISCONNECTED
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // The purchases argument is ignored: a success requeries everything, and a failed or
        // cancelled flow changes nothing.
        if (billingResult.isSuccess) refresh()
    }

    /**
     * Returns ITEM_UNAVAILABLE without opening any UI when the product details were never loaded
     * or there is no current activity.
     */
    override fun beginPurchase(product: ProductSku): BillingResult {
        val details = products.value[product]
        val activity = manager.currentActivity.value
        if (details == null || activity == null) {
            return BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                .setDebugMessage("Product '$product' is not available")
                .build()
        }
        val params = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // A subscription uses its first offer; in-app products have no subscription offers, so
        // they get no offer token.
        details.subscriptionOfferDetails?.firstOrNull()?.let { params.setOfferToken(it.offerToken) }
        // The result only says whether the flow launched; the bought purchase arrives later
        // through onPurchasesUpdated.
        return client.launchBillingFlow(
            activity,
            BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(params.build())).build()
        )
    }

    internal suspend fun queryProductDetails() {
        // Runs one query per ProductType, one after another, each holding every ProductSku of that
        // type; a failed query adds nothing rather than failing the rest.
        val details = ProductType.entries.flatMap { type ->
            val productList = ProductSku.entries.filter { it.productType == type }.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it.productId)
                    .setProductType(type.value)
                    .build()
            }
            suspendCoroutine { continuation ->
                client.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(productList).build()
                ) { result, list ->
                    continuation.resume(if (result.isSuccess) list else emptyList())
                }
            }
        }
        // Details whose id matches no ProductSku are dropped. A failed query therefore removes
        // that type's products from the map until the next successful query.
        _products.value = details.mapNotNull { d -> ProductSku.tryFromString(d.productId)?.let { it to d } }.toMap()
    }

    internal suspend fun queryPurchases() {
        // Example: if one subscription is PURCHASED but not acknowledged, it is registered and
        // acknowledged, and both types are then fetched again so the maps hold the acknowledged
        // state; otherwise the first fetch is stored as it is.
        val subs = fetchPurchases(ProductType.SUBS)
        val iab = fetchPurchases(ProductType.INAPP)
        // Newly bought purchases are registered with the maker's server, then acknowledged.
        val unacknowledged = (subs + iab).filter {
            // Pending purchases are skipped until a later refresh finds them PURCHASED.
            it.purchaseState == Purchase.PurchaseState.PURCHASED && !it.isAcknowledged
        }
        if (unacknowledged.isNotEmpty()) {
            // Processed one at a time; a failed registration is only logged, so that purchase
            // stays unacknowledged and is picked up again on the next query.
            unacknowledged.forEach { registerAndAcknowledge(it) }
            subscriptions.value = fetchPurchases(ProductType.SUBS).associateBy { it.purchaseToken }
            inAppPurchases.value = fetchPurchases(ProductType.INAPP).associateBy { it.purchaseToken }
        } else {
            subscriptions.value = subs.associateBy { it.purchaseToken }
            inAppPurchases.value = iab.associateBy { it.purchaseToken }
        }
        // Logs the first fetch, so after an acknowledgement the log still shows the earlier
        // unacknowledged state.
        ALog.println(Log.DEBUG, TAG, "Purchases: ${PurchasesStateString(subs + iab)}")
    }

    /**
     * A failed query yields an empty list, which queryPurchases stores, clearing that type's
     * purchases.
     */
    private suspend fun fetchPurchases(type: ProductType): List<Purchase> = suspendCoroutine { continuation ->
        client.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type.value).build()) { result, list ->
            continuation.resume(if (result.isSuccess) list else emptyList())
        }
    }

    /**
     * Acknowledges only after the server has accepted the purchase, and emits purchaseRegistered
     * only when the acknowledgement succeeds.
     */
    private suspend fun registerAndAcknowledge(purchase: Purchase) {
        val registered = registerPurchase(purchase)
        registered.exceptionOrNull()?.let {
            ALog.println(Log.WARN, TAG, "Purchase registration failed (${purchase.products.joinToString()})", it)
            return
        }
        val deferred = CompletableDeferred<BillingResult>()
        // A throw from acknowledgePurchase itself goes to AcknowledgePurchaseCompleteExceptionally
        // with the deferred; the await is wrapped in runCatching, so an exceptional completion
        // counts as not acknowledged.
        runCatching {
            client.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build(),
                AcknowledgePurchaseComplete(deferred)
            )
        }.onFailure(AcknowledgePurchaseCompleteExceptionally(deferred))
        if (runCatching { deferred.await() }.getOrNull()?.isSuccess == true) {
            _purchaseRegistered.emit(purchase)
        }
    }

    /**
     * Posts the purchase to the maker's server, authorized by the signed-in account or, without
     * one, by the purchase itself.
     */
    private suspend fun registerPurchase(purchase: Purchase): Result<Unit> {
        // A failed anonymous sign-in returns its own error; one that yields null ends with the
        // generic failure below.
        val jwt = authenticationProvider.authentication
            ?: authenticationProvider.authenticateAnonymous(purchase.purchaseToken).getOrElse { return Result.failure(it) }
            ?: return Result.failure(Exception("No authorization for purchase"))
        // The endpoint list must contain service-demix with a url, or registration fails before
        // any request is made.
        val base = TallelorAPI.fetchEndpoints().mapCatching {
            it["service-demix"]?.url ?: throw Exception("Invalid base url: 'service-demix'")
        }.getOrElse { return Result.failure(it) }
        // use closes the client after the single POST whatever its outcome, and only success or
        // failure of the response is kept. Only the first listed product is sent, and first throws
        // NoSuchElementException on an empty list.
        return HttpClientProvider().use { http ->
            http.post<String>("$base/purchase", block = RegisterPurchaseRequest(jwt, purchase.products.first(), purchase))
                .toResult().map { }
        }
    }

    /**
     * Waits for the consume callback, or for a throw from the call, and swallows any failure, so
     * callers learn nothing of the outcome.
     */
    internal suspend fun consumePurchase(purchase: Purchase) {
        val deferred = CompletableDeferred<BillingResult>()
        runCatching {
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { result, _ ->
                ConsumePurchaseComplete(deferred)(result)
            }
        }.onFailure(ConsumePurchaseCompleteExceptionally(deferred))
        runCatching { deferred.await() }
    }

    /**
     * Consumes the purchase so it can be bought again, then refreshes.
     */
    suspend fun forceConsumePurchase(purchase: Purchase) {
        // Runs in this service's own context: the main dispatcher under the supervisor job.
        ForceConsumePurchaseAction(this, purchase)(coroutineContext)
    }

    private companion object {
        /**
         * canonicalName is null for local and anonymous classes, hence the fallback.
         */
        val TAG: String = GoogleBillingService::class.java.canonicalName ?: "GoogleBillingService"
    }
}
