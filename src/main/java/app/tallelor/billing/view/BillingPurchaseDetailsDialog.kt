package app.tallelor.billing.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.tallelor.billing.viewModel.BillingPurchaseDetailsViewModel
import app.tallelor.databinding.DialogPurchaseDetailsBinding
import app.tallelor.kit.billing.Purchase
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.databinding.ViewModelUtil

/**
 * The null default gives the no-argument constructor by which Android makes a shown dialog again
 * when MainActivity is restored; MainActivity then restarts from the splash before any view is
 * made, so such an instance is never shown.
 */
class BillingPurchaseDetailsDialog(private val purchase: Purchase? = null) :
    TallelorDialog(true, Gravity.BOTTOM) {
    private lateinit var binding: DialogPurchaseDetailsBinding

    /**
     * Valid only after createView has run: before that, the lateinit binding throws
     * UninitializedPropertyAccessException. The cast throws if the root is not a ViewGroup.
     */
    override val snackViewPlaceholder: ViewGroup get() = binding.root as ViewGroup

    override fun createView(layoutInflater: LayoutInflater): View {
        binding = DialogPurchaseDetailsBinding.inflate(layoutInflater)
        // closeDialog wraps dismiss(), letting the view model close this dialog through a
        // callback.
        binding.viewModel = ViewModelUtil.ofClass(
            BillingPurchaseDetailsViewModel::class.java,
            this,
            this,
            null,
            BillingPurchaseDetailsViewModel.builder()
                .purchase(purchase!!)
                .closeDialog { dismiss() },
            true,
            null
        )

        return binding.root
    }
}
