/*
 * Hosts the billing screen as an end-aligned dialog whose content frame shows one child fragment
 * per BillingViewModel state. createView must run first: it wires the services into the view
 * model, binds the layout and builds the state-to-fragment map. While the dialog is resumed, each
 * state the view model emits replaces the child fragment. Purchases started through
 * startPurchaseFlow run in the dialog's own coroutine scope, apart from the view lifecycle.
 */
package app.tallelor.billing.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.service.BillingService
import app.tallelor.billing.viewModel.BillingViewModel
import app.tallelor.billing.viewModel.BillingViewModel.ViewState.BuyCredit
import app.tallelor.billing.viewModel.BillingViewModel.ViewState.BuyPromo
import app.tallelor.billing.viewModel.BillingViewModel.ViewState.BuySubscription
import app.tallelor.billing.viewModel.BillingViewModel.ViewState.HasFree
import app.tallelor.billing.viewModel.BillingViewModel.ViewState.HasPro
import app.tallelor.billing.viewModel.BillingViewModel.ViewState.Initializing
import app.tallelor.databinding.DialogBillingBinding
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class BillingDialog : TallelorDialog(false, Gravity.END), CoroutineScope {

    private lateinit var binding: DialogBillingBinding
    private lateinit var viewModel: BillingViewModel
    private lateinit var networkStateProvider: NetworkStateProvider
    /**
     * Each fragment is built on first use and then reused, so returning to an earlier state shows
     * the same instance again.
     */
    private lateinit var fragments: Map<BillingViewModel.ViewState, Lazy<Fragment>>
    private lateinit var billingService: BillingService
    /**
     * SupervisorJob keeps one failed purchase coroutine from cancelling the scope or other
     * launches.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()
    private var stateMonitor: Job? by SafeJob()

    /**
     * Reads the binding, so it is only valid after createView has run.
     */
    override val snackViewPlaceholder: ViewGroup get() = binding.root as ViewGroup

    override fun createView(layoutInflater: LayoutInflater): View {
        billingService = mainComponent().billingService
        networkStateProvider = mainComponent().networkStateProvider
        // closeDialog receives dismiss, so the view model can close this dialog itself.
        viewModel = ViewModelUtil.ofClass(
            BillingViewModel::class.java, this, this, null,
            BillingViewModel.builder()
                .billingService(billingService)
                .messageService(mainComponent().messageService)
                .networkService(mainComponent().networkStateProvider)
                .closeDialog(::dismiss),
            true, null
        )

        binding = DialogBillingBinding.inflate(layoutInflater).apply {
            viewModel = this@BillingDialog.viewModel
            lifecycleOwner = this@BillingDialog
        }

        fragments = mapOf(
            Initializing to lazy { BillingInitializingFragment() },
            BuyCredit to lazy { BillingBuyCreditFragment() },
            BuyPromo to lazy { BillingBuyPromoFragment() },
            BuySubscription to lazy { BillingBuySubscriptionFragment() },
            HasPro to lazy { BillingProFragment() },
            HasFree to lazy { BillingFreeFragment().initialize(
                BillingFreeFragment.builder().purchasingFlow(viewModel.purchasingFlow).build()
            ) }
        )

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // A new monitor starts on every resume and collects in lifecycleScope, on the main thread.
        stateMonitor = viewModel.state.onEach { viewState ->
            if (!::fragments.isInitialized) return@onEach
            // Every emitted state must be one of the six map keys; null or any other value makes
            // the !! throw. The state's name is used as the fragment tag.
            childFragmentManager.beginTransaction()
                .replace(R.id.content_frame, fragments[viewState]!!.value, viewState?.name)
                .commit()
        }.launchIn(lifecycleScope)
    }

    override fun onPause() {
        super.onPause()
        // Clears the monitor set in onResume, so state changes are handled only while the dialog
        // is resumed.
        stateMonitor = null
    }

    override fun onBackButtonPressed() = viewModel.backPressed()

    /**
     * Exposed as a function value so other code can start a purchase for a given SKU.
     */
    val startPurchaseFlow: (ProductSku) -> Unit = { sku ->
        launch {
            val code = billingService.beginPurchase(sku).responseCode
            // Only response code 5 pushes an error message; any other code shows nothing here.
            if (code == 5) {
                // The same text is passed as both of the first two arguments, tagged with the app
                // tag and this dialog's TAG.
                mainComponent().messageService.push(
                    subscriptionsUnableToRetrieveDetails,
                    subscriptionsUnableToRetrieveDetails,
                    Severity.Error,
                    tags(Tag.tallelorApp, TAG)
                )
            }
        }
    }

    companion object {
        val TAG = Tag("subscriptions-management")
        /**
         * A getter, so the string resource is looked up again on every read.
         */
        val subscriptionsUnableToRetrieveDetails: String
            get() = MainComponent.component.getString(R.string.billing_no_internet)
    }
}
