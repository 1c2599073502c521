/*
 * Drives a billing dialog by merging the billing service's connection state, its active purchase
 * and a local purchasing flow into one view state, which the UI observes through state. Each new
 * state also switches the app bar's back, close and promo buttons. The back button, the back key
 * and the promo button change the view only by writing purchasingFlow, and the recombined state
 * then updates the screen. processStateChange uses backButton and closeButton, which only
 * initialize assigns, so the combined flow must not emit before initialize has built the app bar.
 * The refresh button asks the service to reload and reports progress through the message service.
 */
package app.tallelor.billing.viewModel

import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope

import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.service.BillingService
import app.tallelor.billing.service.billing
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.push
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.itemBuilder

import com.android.billingclient.api.Purchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BillingViewModel :
    LifecycleViewModel<BillingViewModel.Config>(BR::class) {

    /**
     * Initializing, HasFree and HasPro come from the billing status, while the Buy values are
     * purchase screens held in purchasingFlow; this class itself only sets BuyPromo.
     */
    enum class ViewState {
        Initializing,
        HasFree,
        HasPro,
        BuyCredit,
        BuyPromo,
        BuySubscription
    }

    /**
     * closeDialog is run by the close button.
     */
    interface Config : BindableViewModel.Config {
        val networkService: NetworkStateProvider
        val billingService: BillingService
        val messageService: MessageService

        val closeDialog: () -> Unit
    }

    companion object {
        fun builder() = GeneratedBillingViewModelConfigBuilder()
    }

    /**
     * Both lateinit buttons are assigned inside the item builder in initialize; promoButton is
     * nullable, so processStateChange skips it until it exists.
     */
    private lateinit var backButton: ButtonAppBarItem
    private lateinit var closeButton: ButtonAppBarItem
    private var promoButton: ButtonAppBarItem? = null

    val appBar by lazy {
        create(AppBarViewModel::class, BindableViewModel.Config::class, config, null)
    }

    private val _state: MutableStateFlow<ViewState?> = MutableStateFlow(ViewState.Initializing)
    /**
     * Null means no purchase screen is open; the flow is public and mutable, so outside code can
     * open a Buy screen by writing to it.
     */
    val purchasingFlow: MutableStateFlow<ViewState?> = MutableStateFlow(null)
    val state: StateFlow<ViewState?> = _state.asStateFlow()

    /**
     * Read from the current connectivity value, and createJobs binds it to that flow so the
     * binding is refreshed when connectivity changes.
     */
    @get:Bindable
    val showNoNetwork: Boolean
        get() = !config.networkService.hasInternetConnectivityFlow.value

    // Actions

    override fun createJobs(): List<Job> {
        return LifecycleViewModel.JobBuilder(this, super.createJobs()).apply {
            bind(config.networkService.hasInternetConnectivityFlow, ::showNoNetwork)
            // combine emits again whenever any of the three flows changes, so the state is
            // recomputed from all three each time.
            collect(combine(
                config.billingService.state,
                config.billingService.activePurchase,
                purchasingFlow,
                ::transformStateChange
            )) { processStateChange(it) }
        }.jobs.toList()
    }

    // A pending purchase screen stays shown until a purchase is active; otherwise the billing state decides.
    private fun transformStateChange(
        billingState: BillingService.State,
        activeSubscription: Purchase?,
        purchaseState: ViewState?
    ): ViewState? {
        // Example: with purchaseState BuyPromo and no purchase, BuyPromo is returned even while
        // disconnected; once a purchase arrives on a connected service, HasPro wins and the promo
        // screen is dropped.
        if (activeSubscription != null || purchaseState == null) {
            return if (billingState != BillingService.State.CONNECTED) {
                ViewState.Initializing
            } else if (activeSubscription == null) {
                ViewState.HasFree
            } else {
                ViewState.HasPro
            }
        }

        return purchaseState
    }

    private fun processStateChange(newState: ViewState?) {
        this._state.value = newState
        when {
            // Clearing purchasingFlow makes combine emit again, but with a null purchase state the
            // same HasFree or HasPro results, so this does not loop.
            listOf(ViewState.HasFree, ViewState.HasPro).contains(newState) -> {
                purchasingFlow.value = null
                backButton.visualState = AppBarItem.VisualState.Hidden
                closeButton.visualState = AppBarItem.VisualState.Normal
            }
            else -> {
                // Initializing also lands here, so the back button shows while the service
                // connects.
                backButton.visualState = AppBarItem.VisualState.Normal
                closeButton.visualState = AppBarItem.VisualState.Hidden
            }
        }

        // The promo button is shown only to free users.
        promoButton?.apply {
            visualState = if (newState == ViewState.HasFree) {
                AppBarItem.VisualState.Normal
            } else {
                AppBarItem.VisualState.Hidden
            }
        }
    }

    // Lifecycle

    override fun initialize(config: Config) {
        super.initialize(config)

        // Matches the five items added below: back, close, title, promo and refresh.
        appBar.maxItems = 5
        appBar.itemBuilder()
            .addItem<ButtonAppBarItem> {
                backButton = this
                // Both !! throw if no activity is current or the drawable is missing.
                icon = ContextCompat.getDrawable(
                    TallelorUiComponent.manager.currentActivity.value!!,
                    R.drawable.ic_arrow_back
                )!!
                text = assetProvider.getString(R.string.content_desc_nav_back)
                action = {
                    purchasingFlow.value = null
                }
                visualState = AppBarItem.VisualState.Hidden
            }
            .addItem<ButtonAppBarItem> {
                closeButton = this
                icon = ContextCompat.getDrawable(
                    TallelorUiComponent.manager.currentActivity.value!!,
                    R.drawable.ic_close
                )!!
                text = assetProvider.getString(R.string.content_desc_nav_close)
                action = config.closeDialog
            }
            .addItem<LabelAppBarItem> {
                text = MainComponent.component.getString(R.string.billing_appbar_title)
                fillType = AppBarItem.FillType.Stretch
            }
            .addItem<ButtonAppBarItem> {
                icon = assetProvider.getDrawable(R.drawable.ic_promo)
                action = { purchasingFlow.value = ViewState.BuyPromo }
                text = assetProvider.getString(R.string.billing_promo_title)
                promoButton = this
                // Starts from the current state; before the first combined emission this is
                // Initializing, so the button starts hidden.
                visualState = if (_state.value == ViewState.HasFree) {
                    AppBarItem.VisualState.Normal
                } else {
                    AppBarItem.VisualState.Hidden
                }
            }
            .addItem<ButtonAppBarItem> {
                icon = assetProvider.getDrawable(R.drawable.ic_replay)
                // The outer coroutine owns both the timeout child and the products collector, so
                // cancelling it stops both.
                action = {
                    config.billingService.refresh()

                    this@addItem.viewModelScope.launch(Dispatchers.Main) {
                        // Reports a failure unless products arrive within ten seconds.
                        launch {
                            config.messageService.push(Severity.Info)
                                .desc(R.string.billing_purchases_refresh_start)
                                .tags(Tag.billing)
                                .send()

                            // After ten seconds with no non-empty product list, the error message
                            // is sent.
                            delay(Time.seconds(10).milliseconds.toLong())

                            config.messageService.push(Severity.Error)
                                .desc(R.string.billing_purchases_refresh_failed)
                                .tags(Tag.billing)
                                .send()
                        }

                        config.billingService.products
                            .onEach { products ->
                                if (products.isEmpty()) return@onEach

                                config.messageService.push(Severity.Info)
                                    .desc(R.string.billing_purchases_refresh_finished)
                                    .tags(Tag.billing)
                                    .send()

                                // Cancels the outer launch, which also cancels the timeout child
                                // before it can report the failure.
                                this@launch.cancel()
                            }
                            .collect()
                    }
                }
            }
            .buildAndAssign()
    }

    /**
     * An open purchase screen consumes the back key and returns to the status view; only without
     * one does the parent handle it.
     */
    override fun onBackPressed(): Boolean {
        if (purchasingFlow.value == null) {
            return super.onBackPressed()
        } else {
            purchasingFlow.value = null
            return true
        }
    }
}
