/*
 * Shows a right-aligned dialog listing demix transactions, with an adapter and a view model that
 * share one adapter instance. createView inflates the binding, builds the adapter with
 * openStatusDialog as its callback, and configures the view model with services, a dismiss
 * callback, the creator launcher and a no-internet handler that opens Wi-Fi settings.
 * launchDemixCreator waits for a creator dialog to finish, then refreshes the list.
 * openStatusDialog either closes this dialog and focuses the project, or refreshes, depending on
 * how the status dialog was dismissed.
 */
package app.tallelor.atd.view

import android.content.Intent
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.tallelor.atd.viewModel.ATDMyDemixesViewModel
import app.tallelor.databinding.DialogMyDemixesBinding
import app.tallelor.kit.atd.ATDTransactionBase
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.abandon
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent
import app.tallelor.viewmodels.NoInternetViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ATDMyDemixDialog : TallelorDialog(gravity = Gravity.END) {

    private lateinit var binding: DialogMyDemixesBinding

    /**
     * Reads the lateinit binding, so it throws if used before createView has run.
     */
    override val snackViewPlaceholder: ViewGroup get() {
        return this.binding.root as ViewGroup
    }

    override fun createView(layoutInflater: LayoutInflater): View {
        this.binding = DialogMyDemixesBinding.inflate(layoutInflater)
        // The same adapter is given to the view model and set on the history list below, so both
        // work on one instance.
        val adapter = ATDTransactionAdapter(
            this::openStatusDialog,
            this.lifecycleScope,
            this.mainComponent().demixService
        )
        this.binding.viewModel = ViewModelUtil.ofClass(
            ATDMyDemixesViewModel::class.java,
            this,
            this,
            bindableViewModelConfig = ATDMyDemixesViewModel.builder()
                .demixService(this.mainComponent().demixService)
                .messageService(this.mainComponent().messageService)
                .dismissDialog(this::dismiss)
                .adapter(adapter)
                .fileProvider(this.mainComponent().fileProvider)
                .launchDemixCreator(this::launchDemixCreator)
                .networkStateProvider(this.mainComponent().networkStateProvider)
                .noInternetLauncher(object: NoInternetViewModel.NavigationInterface {
                    // Opens the system Wi-Fi settings screen
                    override fun launchNetworkSettings() {
                        activity?.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                    }
                }),
            activityViewModel = true
        )
        this.binding.demixHistory.adapter = adapter
        return binding.root
    }

    private fun launchDemixCreator(track: Track) {
        // Runs on Main because it shows a fragment and later touches the binding. Being in
        // lifecycleScope, it is cancelled if this dialog is destroyed before the creator finishes,
        // and then no refresh happens.
        this.lifecycleScope.launch(Dispatchers.Main) {
            val creatorDialog = ATDCreateDemixDialog(track)
            // The track's urid string is the fragment tag.
            creatorDialog.show(parentFragmentManager, track.urid.toString())
            // Suspends until the creator dialog completes its result, so the refresh below sees
            // any new transaction.
            creatorDialog.result.await()

            // Safe call: if no view model is bound, the refresh is skipped.
            this@ATDMyDemixDialog.binding.viewModel?.refresh()
        }.abandon()
    }

    private fun openStatusDialog(transaction: ATDTransactionBase) {
        val statusDialog = ATDStatusDialog()
        // A true flag closes this dialog and focuses the project; false keeps it open and
        // refreshes with the argument false.
        statusDialog.onDismissed = {
            if (it) {
                dismiss()
                mainComponent().manager.projectFocusManager?.focusProject()
            } else {
                this.binding.viewModel!!.refresh(false)
            }
        }
        statusDialog.showDialog(
            parentFragmentManager,
            transaction.key,
            mainComponent().demixService,
            transaction = transaction
        )
    }
}
