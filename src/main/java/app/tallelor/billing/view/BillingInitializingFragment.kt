/*
 * Inflates the billing-initializing layout and binds to it a BillingInitializingViewModel,
 * obtained through ViewModelUtil.ofClass with a builder given the billing service from the main
 * component.
 */
package app.tallelor.billing.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.tallelor.billing.viewModel.BillingInitializingViewModel
import app.tallelor.databinding.LayoutBillingInitializingBinding
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent

class BillingInitializingFragment : Fragment() {
    /**
     * Set only in onCreateView; as a lateinit field it throws if read before that call.
     */
    private lateinit var binding: LayoutBillingInitializingBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = LayoutBillingInitializingBinding.inflate(inflater, container, false)
        binding.viewModel = ViewModelUtil.ofClass(
            BillingInitializingViewModel::class.java,
            this,
            this,
            null,
            BillingInitializingViewModel.builder()
                .billingService(mainComponent().billingService),
            true,
            null
        )
        return binding.root
    }
}
