/*
 * Shows the subscription purchase screen the same way as the promo screen: it inflates the layout,
 * binds a view model built with the billing and message services from mainComponent(), and returns
 * the root view.
 */
package app.tallelor.billing.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.tallelor.billing.viewModel.BillingBuySubscriptionViewModel
import app.tallelor.databinding.LayoutBillingPurchaseSubscriptionBinding
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent

class BillingBuySubscriptionFragment : Fragment() {

    /**
     * This is set only in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: LayoutBillingPurchaseSubscriptionBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Inflates without attaching to container, which is what onCreateView expects for the view
        // it returns.
        binding = LayoutBillingPurchaseSubscriptionBinding.inflate(inflater, container, false)

        binding.viewModel = ViewModelUtil
            .ofClass(
                BillingBuySubscriptionViewModel::class.java,
                this,
                this,
                null,
                BillingBuySubscriptionViewModel.builder()
                    .billingService(mainComponent().billingService)
                    .messageService(mainComponent().messageService),
                true,
                null
            )
        // The fragment manager uses this view as the fragment's UI.
        return binding.root
    }
}
