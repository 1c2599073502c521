/*
 * Base view model for project-info dialogs. A subclass fills missingFileParameters in
 * processTrack, and launchMissingFileModal then passes them to the displayMissingFileDialog
 * callback. initialize must run before learnMore. learnMore opens the subclass's learnMoreURL
 * string resource through the weakly held navigation provider when the network check reports
 * online. Otherwise it pushes an info message on the main dispatcher.
 */
package app.tallelor.viewmodels.dialog.projectInfo

import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.resources.URID
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.util.URLLauncher
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AppScopeProjectInfoViewModel<CONFIG: BindableViewModel.Config> : BRBindableViewModel<CONFIG>(BR::class) {
    /**
     * Held weakly so the view model does not keep the provider alive; if it has been collected,
     * learnMore opens nothing.
     */
    private lateinit var navigationProvider: WeakReference<NavigationProvider>
    lateinit var missingFileParameters: MissingFileParameters

    /**
     * The owner must assign this before launchMissingFileModal runs, or the lateinit access
     * throws.
     */
    lateinit var displayMissingFileDialog: (MissingFileParameters) -> Unit

    fun initialize(navigationProvider: WeakReference<NavigationProvider>) {
        this.navigationProvider = navigationProvider
    }

    abstract suspend fun processTrack(trackURID: URID, missingFileParameters: MissingFileParameters)

    interface NavigationProvider : URLLauncher.LocalizedNavigationProvider

    fun launchMissingFileModal() {
        displayMissingFileDialog(missingFileParameters)
    }

    fun learnMore() {
        if (MainComponent.component.networkStateProvider.checkIfOnline()) {
            navigationProvider.get()?.launchLocalizedURL(learnMoreURL)
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                presentNoInternetMessage()
            }
        }
    }

    private suspend fun presentNoInternetMessage() {
        MainComponent.messageService.push("", R.string.no_internet_message,
                Severity.Info, tags(Tag.tallelor, Tag.tallelorApp))
    }

    abstract val learnMoreURL: Int
}
