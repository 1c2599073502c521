/*
 * Shows a full-screen settings dialog whose spinners, buttons and texts are driven by a
 * SettingsViewModel bound through data binding. onCreateView builds and initializes the view
 * model, inflates the binding, wires the back, debug and help buttons, and seeds each spinner from
 * the matching enum ordinal. A property callback on the appearance view model keeps the theme
 * spinner in step when the theme changes elsewhere. The companion functions create a new instance
 * and show it in one call.
 */
package app.tallelor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.Observable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.databinding.FragmentSettingsBinding
import app.tallelor.ui.controls.SnackableDialogFragment
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.dialog.settings.AppearanceSettingsViewModel
import app.tallelor.viewmodels.dialog.settings.SettingsViewModel

class SettingsDialog() : SnackableDialogFragment() {

    // region view model fields

    private lateinit var viewModel: SettingsViewModel

    /**
     * Keeps the theme spinner aligned with the appearance view model, and calls setSelection only
     * when the spinner is not already showing the theme's ordinal.
     */
    @Deprecated("This seems very unnecessary")
    private val viewModelPropListener = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable, propertyId: Int) {
            when (propertyId) {
                // data binding id of the theme property
                277 -> {
                    (sender as? AppearanceSettingsViewModel)?.let {
                        // Spinner positions follow enum declaration order, so a theme with ordinal
                        // 2 selects the third spinner item.
                        if (binding.themeSelection.selectedItemPosition != it.theme.ordinal) {
                            binding.themeSelection.setSelection(it.theme.ordinal)
                        }
                    }
                }
            }
        }
    }

    // endregion

    private lateinit var binding: FragmentSettingsBinding

    /**
     * Reads binding, so it is only valid after onCreateView has run, and the cast requires the
     * layout root to be a ViewGroup.
     */
    override val snackViewPlaceholder: ViewGroup get() = binding.root as ViewGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it has to be in place before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The trailing lambda receives the view model and initializes it with this app's package
        // info, looked up with flags 0. The view model must exist before it is assigned to the
        // binding below.
        viewModel = ViewModelUtil.ofClass(
            SettingsViewModel::class.java,
            this,
            this,
            null,
            BindableViewModel.defaultConfig(),
            true
        ) { viewModel: SettingsViewModel ->
            with(requireActivity()) {
                viewModel.initialize(packageManager.getPackageInfo(packageName, 0))
            }
        }
        binding = FragmentSettingsBinding.inflate(inflater, container, false)

        // Ties LiveData-driven binding updates to the view's lifecycle rather than the fragment's.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.backButton.setOnClickListener { dismiss() }
        binding.debugButton.setOnClickListener {
            showDebugSettings()
        }
        binding.helpButton.setOnClickListener {
            URLLauncher.launchLocalizedUrl(requireContext(), R.string.url_help_settings)
        }

        // Registered on the appearance object, so the callback's sender can be cast to
        // AppearanceSettingsViewModel.
        viewModel.appearance.addOnPropertyChangedCallback(viewModelPropListener)
        // The initial selections come from the current enum ordinals, and the false argument turns
        // off the selection animation.
        binding.themeSelection.setSelection(viewModel.appearance.theme.ordinal, false)
        binding.deviceSleepSelection.setSelection(viewModel.appearance.deviceSleep.ordinal, false)
        binding.sectionOverlaySelection.setSelection(viewModel.appearance.sectionOverlay.ordinal, false)
        binding.queueRepeatSelection.setSelection(viewModel.playback.repeat.ordinal, false)

        // The adapters are attached only after the initial positions have been set.
        viewModel.appearance.deviceSleepAdapter.initializeSpinner(binding.deviceSleepSelection)
        viewModel.appearance.chordLabelsAdapter.initializeSpinner(binding.chordLabelsSection)

        return binding.root
    }

    private fun showDebugSettings() {
        // Returns silently, with no feedback, when debug settings are not allowed.
        if (!MainComponent.debugSettings.allowDebug) {
            return
        }
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        val settingsDebugFragment = SettingsDebugFragment()
        // Added without a container under the tag "DEBUG_SETTINGS"; commit runs asynchronously.
        transaction.add(settingsDebugFragment, "DEBUG_SETTINGS").commit()
    }

    companion object {
        fun show(fm: FragmentManager, tag: String?): SettingsDialog {
            return SettingsDialog().apply { show(fm, tag) }
        }

        fun show(transaction: FragmentTransaction, tag: String?): SettingsDialog {
            return SettingsDialog().apply { show(transaction, tag) }
        }
    }
}
