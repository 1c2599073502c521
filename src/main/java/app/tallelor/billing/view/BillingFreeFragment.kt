/*
 * Shows the free-tier billing view and links it to a purchasing flow that it gets from outside
 * through Config. The layout and view model are created only once, on the first onCreateView call.
 * The flow can arrive before or after that call, so initialize and onCreateView each hand it to
 * the view model if the other has already run.
 */
package app.tallelor.billing.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import app.tallelor.billing.viewModel.BillingFreeViewModel
import app.tallelor.billing.viewModel.BillingViewModel
import app.tallelor.databinding.LayoutBillingFreeBinding
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent

import kotlinx.coroutines.flow.MutableStateFlow

class BillingFreeFragment : Fragment() {

    private lateinit var viewModel: BillingFreeViewModel
    private lateinit var config: Config

    private lateinit var binding: LayoutBillingFreeBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Later calls return the same root view and view model instead of inflating again.
        if (!::binding.isInitialized) {
            binding = LayoutBillingFreeBinding.inflate(inflater, container, false)
            viewModel = ViewModelUtil.ofClass(
                BillingFreeViewModel::class.java, this, this, null,
                BillingFreeViewModel.builder().billingService(mainComponent().billingService),
                true, null
            )
            binding.viewModel = viewModel
            // Covers initialize having been called before the view existed.
            if (::config.isInitialized) {
                viewModel.purchaseFlow = config.purchasingFlow
            }
        }
        return binding.root
    }

    /**
     * Returns this fragment, so it can be created and configured in a single expression.
     */
    fun initialize(config: Config): BillingFreeFragment = apply {
        this.config = config
        // The view model exists only once the view has been created
        if (::viewModel.isInitialized) {
            viewModel.purchaseFlow = config.purchasingFlow
        }
    }

    companion object {
        fun builder() = GeneratedBillingFreeFragmentConfigBuilder()
    }

    /**
     * Filled in by the generated builder returned from builder().
     */
    interface Config {
        val purchasingFlow: MutableStateFlow<BillingViewModel.ViewState?>
    }
}
