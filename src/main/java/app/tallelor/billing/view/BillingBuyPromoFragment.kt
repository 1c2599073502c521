/*
 * Shows the promo purchase screen: onCreateView inflates the data-bound layout, hands it a view
 * model whose builder gets the billing and message services from mainComponent(), and returns the
 * layout root as the fragment's view.
 */
package app.tallelor.billing.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.tallelor.billing.viewModel.BillingBuyPromoViewModel
import app.tallelor.databinding.LayoutBillingPurchasePromoBinding
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent

class BillingBuyPromoFragment : Fragment() {
    private lateinit var binding: LayoutBillingPurchasePromoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Passing false keeps the root out of container, because the fragment manager attaches the
        // returned view itself.
        binding = LayoutBillingPurchasePromoBinding.inflate(inflater, container, false)

        // Assigning viewModel gives the layout's binding expressions their data source, and this
        // runs again on every onCreateView call.
        binding.viewModel = ViewModelUtil
            .ofClass(
                BillingBuyPromoViewModel::class.java,
                this,
                this,
                null,
                BillingBuyPromoViewModel.builder()
                    .billingService(mainComponent().billingService)
                    .messageService(mainComponent().messageService),
                true,
                null
            )

        return binding.root
    }
}
