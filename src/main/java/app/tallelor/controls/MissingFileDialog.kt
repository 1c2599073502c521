/*
 * Shows a bottom-anchored dialog about a missing track file. Callers set navigationProvider first
 * and then call show with the parameters. createView reads both into a new MissingFileViewModel.
 * Dismissing, by the button or otherwise, asks the provider to refresh the project info view.
 */
package app.tallelor.controls

import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.tallelor.databinding.DialogMissingFileBinding
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.dialog.MissingFileViewModel
import app.tallelor.viewmodels.dialog.projectInfo.MissingFileParameters

/**
 * Tells the user that the file of a project's track can no longer be found, with its last known
 * details and a link to the help page.
 */
class MissingFileDialog : TallelorDialog(true, Gravity.BOTTOM) {

    /**
     * Adds to the localized navigation provider the refresh hook that onDismiss calls.
     */
    interface NavigationProvider : URLLauncher.LocalizedNavigationProvider {
        fun refreshProjectInfoView()
    }

    /**
     * Must be set before show; createView and onDismiss read it, and an unset lateinit throws.
     */
    lateinit var navigationProvider: NavigationProvider
    private lateinit var binding: DialogMissingFileBinding
    private lateinit var missingFileParameters: MissingFileParameters

    /**
     * Valid only once createView has assigned binding.
     */
    override val snackViewPlaceholder: ViewGroup get() = binding.root as ViewGroup

    override fun createView(layoutInflater: LayoutInflater): View {
        binding = DialogMissingFileBinding.inflate(layoutInflater, null, false)
        binding.viewModel = MissingFileViewModel().also {
            it.initialize(missingFileParameters, navigationProvider)
        }
        // The button goes through dismiss, so onDismiss below still refreshes the project info.
        binding.dismissButton.setOnClickListener { dismiss() }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The project info behind this dialog shows the project's state as it is now.
        navigationProvider.refreshProjectInfoView()
        super.onDismiss(dialog)
    }

    fun show(manager: FragmentManager, missingFileParameters: MissingFileParameters) {
        // Stored before super.show, because createView runs later and reads it.
        this.missingFileParameters = missingFileParameters
        super.show(manager, this.javaClass.simpleName)
    }
}
