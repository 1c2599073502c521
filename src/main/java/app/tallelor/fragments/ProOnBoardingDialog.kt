/*
 * Shows the pro onboarding content in a TallelorDialog whose view model reads the application
 * settings and runs in the caller's coroutine scope. initialize must be called with a Config
 * before createView, which reads config.dialogScope. Closing from the view model calls dismiss,
 * and onDismiss then runs the base handling before config.onDismiss.
 */
package app.tallelor.fragments

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.tallelor.MainComponent
import app.tallelor.databinding.DialogProOnboardingBinding
import app.tallelor.kit.interfaces.Configurable
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.viewmodels.dialog.ProOnBoardingViewModel

import kotlinx.coroutines.CoroutineScope

class ProOnBoardingDialog : TallelorDialog(false, Gravity.END), Configurable<ProOnBoardingDialog, ProOnBoardingDialog.Config> {

    companion object {
        fun builder() = GeneratedProOnBoardingDialogConfigBuilder()
    }

    interface Config {
        val dialogScope: CoroutineScope
        val onDismiss: () -> Unit
    }

    private lateinit var binding: DialogProOnboardingBinding
    private lateinit var viewModel: ProOnBoardingViewModel
    private lateinit var config: Config

    /**
     * Messages go into the binding's root, so this is only usable after createView.
     */
    override val snackViewPlaceholder: ViewGroup get() = binding.root as ViewGroup

    override fun initialize(config: Config) = apply {
        this.config = config
    }

    override fun createView(layoutInflater: LayoutInflater): View {
        binding = DialogProOnboardingBinding.inflate(layoutInflater).apply {
            // onClose calls dismiss, which ends in onDismiss and the host's callback.
            this@ProOnBoardingDialog.viewModel = ViewModelUtil.ofClass<ProOnBoardingViewModel, ProOnBoardingDialog>(
                this@ProOnBoardingDialog,
                ProOnBoardingViewModel.builder()
                    .settings(MainComponent.tallelorKit.settings.applicationSettings)
                    .dialogScope(config.dialogScope)
                    .onClose { dismiss() }
            )
            // The same instance is also set as the layout's viewModel variable.
            viewModel = this@ProOnBoardingDialog.viewModel
        }

        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        config.onDismiss()
    }
}
