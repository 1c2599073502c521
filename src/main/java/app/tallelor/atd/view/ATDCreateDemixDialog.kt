/*
 * Shows a dialog for creating a demix of one track and gives its outcome as a Deferred. createView
 * inflates the binding and builds the view model from the main component's services. It passes a
 * dismiss callback that completes the result with the returned transaction, or with a
 * CancellationException when the callback gets null, and then dismisses the dialog. Callers await
 * result, and the view model can open the purchase dialog through launchCreditsPurchase.
 */
package app.tallelor.atd.view

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.tallelor.atd.viewModel.ATDCreateDemixViewModel
import app.tallelor.databinding.DialogCreateDemixBinding
import app.tallelor.kit.atd.ATDTransaction
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * The null default gives the no-argument constructor by which Android makes a shown dialog again
 * when MainActivity is restored; MainActivity then restarts from the splash before any view is
 * made, so such an instance is never shown.
 */
class ATDCreateDemixDialog(private val track : Track? = null)
    : TallelorDialog(false, Gravity.END) {
    /**
     * Set in createView, so reading snackViewPlaceholder before that throws.
     */
    private lateinit var binding : DialogCreateDemixBinding
    private val mutableResult = CompletableDeferred<ATDTransaction>()
    override val snackViewPlaceholder: ViewGroup
        get() = binding.root as ViewGroup
    /**
     * Read-only view of mutableResult, so callers can await it but cannot complete it.
     */
    val result : Deferred<ATDTransaction>
        get() = mutableResult
    override fun createView(layoutInflater: LayoutInflater): View {
        binding = DialogCreateDemixBinding.inflate(layoutInflater)
        binding.viewModel =
            ViewModelUtil.ofClass(
                ATDCreateDemixViewModel::class.java,
                this,
                this,
                null,
                ATDCreateDemixViewModel.builder()
                    .demixService(mainComponent().demixService)
                    .billingService(mainComponent().billingService)
                    .dismissDialog {
                        // Only the first completion counts: a later complete or
                        // completeExceptionally returns false and leaves the result unchanged.
                        if (it != null)
                            mutableResult.complete(it)
                        else mutableResult.completeExceptionally(CancellationException())
                        dismiss()
                    }
                    .messageService(mainComponent().messageService)
                    .fileProvider(mainComponent().fileProvider)
                    .networkStateProvider(mainComponent().networkStateProvider)
                    .launchCreditsPurchase(::launchCreditsPurchase)
                    .track(track!!),
                true,
                null
            )
        return binding.root
    }
    fun launchCreditsPurchase() {
        ATDPurchaseDialog().show(parentFragmentManager, "ATDPurchaseDialog")
    }
}
