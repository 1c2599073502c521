/*
 * Inflates the pro billing layout and binds to it a BillingProViewModel whose builder gets the
 * billing and message services, the app's package name and a callback that opens URLs.
 */
package app.tallelor.billing.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.tallelor.billing.viewModel.BillingProViewModel
import app.tallelor.databinding.LayoutBillingProBinding
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.URLLauncher
import app.tallelor.util.mainComponent

class BillingProFragment : Fragment() {
    private lateinit var binding: LayoutBillingProBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root.
        binding = LayoutBillingProBinding.inflate(inflater, container, false)
        // requireContext() inside the launchUrl lambda runs only when the view model calls it, so
        // it throws if the fragment is detached at that moment.
        binding.viewModel = ViewModelUtil.ofClass(
            BillingProViewModel::class.java,
            this,
            this,
            null,
            BillingProViewModel.builder()
                .billingService(mainComponent().billingService)
                .messageService(mainComponent().messageService)
                .packageName(requireContext().packageName)
                .launchUrl { URLLauncher.launchUrl(requireContext(), it) },
            true,
            null
        )
        return binding.root
    }
}
