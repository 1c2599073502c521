/*
 * Shows a full-screen debug settings dialog. onCreateView resolves the Spotify library, inflates
 * the binding, creates the view model and registers the fragment as its navigation provider. It
 * then binds a waveform switch to the shared debug settings and keeps the view model's token text
 * in step with Spotify authentication changes. generateTestCrash is the navigation callback: it
 * asks for confirmation before triggering a test crash.
 */
package app.tallelor.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.tallelor.TallelorCrashManager
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.databinding.FragmentSettingsDebugBinding
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.controls.SnackableDialogFragment
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.viewmodels.dialog.settings.SettingsDebugViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Debug settings screen.
 */
class SettingsDebugFragment :
    SnackableDialogFragment(),
    CoroutineScope by CoroutineScope(Dispatchers.Main + SupervisorJob()),
    SettingsDebugViewModel.NavigationProvider {

    /**
     * Snackbars are placed in the binding root, so this is only valid after onCreateView has
     * assigned binding.
     */
    override val snackViewPlaceholder: ViewGroup get() = binding.root as ViewGroup

    private lateinit var spotifyLibrary: SpotifyLibrary
    private lateinit var binding: FragmentSettingsDebugBinding

    /**
     * Throws if read before the binding's viewModel is assigned during onCreateView.
     */
    private val viewModel: SettingsDebugViewModel
        get() = binding.viewModel!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must be resolved before tokenDescription and the authentication flow below use it.
        spotifyLibrary =
            MainComponent.resourceManager.getProvider(SpotifyLibrary::class, AppScope.SPOTIFY)

        binding = FragmentSettingsDebugBinding.inflate(inflater, container, false)

        val model = ViewModelUtil.ofClass(
            SettingsDebugViewModel::class.java,
            this,
            this,
            null,
            BindableViewModel.defaultConfig(),
            true,
            null
        )
        // Passing this as the navigation provider lets the view model route the test-crash action
        // back to generateTestCrash.
        model.initialize(this)
        binding.viewModel = model

        // Waveform debug
        val waveformDebug = MainComponent.debugSettings.waveform
        // The initial state is set before the listener is attached, so it is not written straight
        // back to the shared settings.
        binding.debugWaveformShowChunks.isChecked = waveformDebug.showChunks
        binding.debugWaveformShowChunks.setOnCheckedChangeListener { _, isChecked ->
            waveformDebug.showChunks = isChecked
        }

        // The Boolean argument is ignored; a null authentication result yields "No token".
        val tokenDescription: suspend (Boolean) -> String = { _ ->
            spotifyLibrary.spotifyAPI.requestAuthentication()
                ?.summarize()
                ?: "No token"
        }

        // Each emission discards its value and asks for authentication again, so the text shows
        // the current token summary. Collection lasts for the lifetime of viewModelScope.
        spotifyLibrary.spotifyAPI.authenticationChange
            .map { tokenDescription(false) }
            .onEach {
                viewModel.debugSpotifyTokenText.value = it
            }
            .launchIn(viewModel.viewModelScope)

        // Request the token once up front
        viewModel.viewModelScope.launch {
            tokenDescription(false)
        }

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate, which runs before the dialog is built, so it takes
        // effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun generateTestCrash() {
        // Launched in lifecycleScope, so the prompt is cancelled if the fragment is destroyed
        // first.
        lifecycleScope.launch {
            MainComponent.messageService.push(
                title = "Generate Test Crash Report",
                desc = "App will terminate. You must then launch app again for the test crash to be reported.\n\nGenerate test crash for AppCenter?",
                severity = Severity.Info,
                tags = tags(Tag.tallelor, Tag.tallelorApp),
                positive = MessageCallback(R.string.dialog_ok) {
                    // Runs only when the positive button is chosen; cancel does nothing.
                    TallelorCrashManager.generateTestCrash()
                },
                negative = MessageCallback(R.string.dialog_cancel) {
                }
            )
        }
    }
}
