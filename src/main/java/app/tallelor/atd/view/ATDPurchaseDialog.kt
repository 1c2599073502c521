/*
 * Shows a right-aligned dialog for buying demix credits. createView inflates the binding and fills
 * a builder config with billing, authentication, network and demix services plus the dismiss
 * callback. ViewModelUtil turns that config into the view model bound to the layout.
 */
package app.tallelor.atd.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.tallelor.atd.viewModel.ATDPurchaseViewModel
import app.tallelor.databinding.DialogDemixPurchaseCreditsBinding
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent

class ATDPurchaseDialog : TallelorDialog(gravity = Gravity.END) {

    private lateinit var binding: DialogDemixPurchaseCreditsBinding

    /**
     * Reads the lateinit binding, so it throws if used before createView.
     */
    override val snackViewPlaceholder: ViewGroup get() {
        return this.binding.root as ViewGroup
    }

    override fun createView(layoutInflater: LayoutInflater): View {
        this.binding = DialogDemixPurchaseCreditsBinding.inflate(layoutInflater)

        // The builder is passed unbuilt; ViewModelUtil receives it as bindableViewModelConfig.
        val config = ATDPurchaseViewModel.builder()
            .billingService(mainComponent().billingService)
            .dismissDialog(this::dismiss)
            .authenticationProvider(mainComponent().authenticationProvider)
            .networkStateProvider(mainComponent().networkStateProvider)
            .demixService(mainComponent().demixService)
        val purchaseViewModel = ViewModelUtil.ofClass(
            ATDPurchaseViewModel::class.java,
            this,
            this,
            bindableViewModelConfig = config,
            activityViewModel = true
        )
        this.binding.viewModel = purchaseViewModel

        return this.binding.root
    }
}
