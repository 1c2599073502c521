/*
 * Shows a dialog that cannot be cancelled and is docked to the end edge. It runs a web sign-in for
 * the streaming library registered under the AppScope in its arguments. createView reads the scope
 * and injects dependencies. It then gets a WebLoginManager from that scope's registration,
 * inflates the binding and attaches the manager to the web view. This order is required because
 * setupLoginManager needs the injected resourceManager, and setup needs the inflated binding. When
 * the manager finishes, it posts a boolean fragment result under KEY_RESULT_REQUEST and dismisses
 * the dialog. Back presses go to the manager first.
 */
package app.tallelor.ui.controls

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.ui.tallelorUI
import app.tallelor.kit.messaging.log
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.libraries.registration.StreamingLibraryRegistrationInterface
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.DialogStreamingServiceAuthenticationBinding
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.utils.WebLoginManager
import app.tallelor.ui.viewmodels.StreamingServiceAuthenticationViewModel
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class StreamingServiceAuthenticationDialog :
        TallelorDialog(
            gravity = Gravity.END,
        ),
        StreamingServiceAuthenticationViewModel.NavigationProvider {

    init {
        // The sign-in ends only through the login manager; back steps through its pages and never closes the dialog.
        isCancelable = false
    }

    companion object {
        const val ARG_APP_SCOPE = "app_scope"

        const val ARG_RESULT_SUCCESSFUL = "was_successful"

        fun parseArgs(arguments: Bundle): AppScope {
            // The !! throws if the argument is missing, so callers must build arguments with
            // constructArgs. AppScope round-trips through its toString form.
            return AppScope(arguments.getString(ARG_APP_SCOPE)!!)
        }

        fun constructArgs(appScope: AppScope): Bundle {
            return bundleOf(
                ARG_APP_SCOPE to appScope.toString()
            )
        }

        /**
         * Listeners register for this key, and the result bundle holds a Boolean under
         * ARG_RESULT_SUCCESSFUL.
         */
        const val KEY_RESULT_REQUEST = "result_key"
    }

    @Inject
    lateinit var resourceManager: ResourceManager
    private lateinit var binding: DialogStreamingServiceAuthenticationBinding

    private lateinit var loginManager: WebLoginManager
    private lateinit var appScope: AppScope

    override val snackViewPlaceholder: ViewGroup
        get() {
            // Snackbars attach to the binding root, so this can only be read after createView has
            // set binding.
            return binding.root as ViewGroup
        }

    var needsReload = true

    override fun createView(layoutInflater: LayoutInflater): View {
        appScope = parseArgs(requireArguments())

        // This must run before setupLoginManager, which reads the injected resourceManager.
        TallelorUiComponent.component.daggerUI.inject(this)

        loginManager = setupLoginManager(appScope)

        binding = DialogStreamingServiceAuthenticationBinding.inflate(layoutInflater)

        val viewModel = ViewModelUtil.ofClass(
            StreamingServiceAuthenticationViewModel::class.java,
            this,
            this,
            null,
            BindableViewModel.defaultConfig(),
            true,
            null,
        )

        viewModel.navigationProvider = this
        viewModel.title = loginManager.localizedTitle

        binding.viewModel = viewModel

        // The manager is bound to the web view only after inflation, because it needs
        // binding.webView and its container.
        loginManager.setup(binding.webView, binding.webViewContainer)

        return binding.root
    }

    fun setupLoginManager(scope: AppScope): WebLoginManager {
        // The !! throws if no streaming registration exists for the scope, and the dialog view is
        // never created.
        val loginManager =
                resourceManager.getRegistration<StreamingLibraryRegistrationInterface>(scope)!!
        return loginManager.createLoginManager {
            try {
                // setFragmentResult throws IllegalStateException when the fragment has no fragment
                // manager. That failure is logged instead of crashing, and finally still dismisses
                // the dialog.
                setFragmentResult(KEY_RESULT_REQUEST, bundleOf(ARG_RESULT_SUCCESSFUL to it))
            } catch (e: IllegalStateException) {
                TallelorUiComponent.messageService.log(Severity.Error)
                    .title(e.localizedMessage ?: "Failed to set Fragment Result")
                    .tags(Tag.tallelorUI)
            } finally {
                dismiss()
            }
        }
    }

    private var libraryDisposable: Disposable? by SafeDisposable()
    private var isOnlineDisposable: Disposable? by SafeDisposable()

    /**
     * Both subscription holders are cleared together whenever the dialog pauses.
     */
    override fun onPause() {
        super.onPause()
        libraryDisposable = null
        isOnlineDisposable = null
    }

    override fun onBackButtonPressed(): Boolean {
        // Because of the short-circuit, the dialog's own back handling runs only when the login
        // manager returns false.
        return loginManager.onBackButtonPressed() || super.onBackButtonPressed()
    }
}
