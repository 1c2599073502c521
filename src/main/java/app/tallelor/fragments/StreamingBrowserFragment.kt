/*
 * Serves as the abstract base for browser tabs that show a streaming-service library. Subclasses
 * supply the library, the resource ids for the reduced-capabilities message, and the sign-in
 * launch. It tracks the selected tab as a Page index and exposes observables for authentication
 * and missing connectivity. It also routes reduced-capability alerts and long-press help through
 * shared helpers.
 */
package app.tallelor.fragments

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.component.browser.BaseBrowserTabFragment
import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.push
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.controls.BindableDrawerLayout
import app.tallelor.util.URLLauncher
import app.tallelor.util.mainComponent
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel
import app.tallelor.viewmodels.racks.HelpModalController
import com.google.android.material.tabs.TabLayout
import io.reactivex.Observable
import kotlin.coroutines.CoroutineContext

abstract class StreamingBrowserFragment<L : StreamingServiceLibrary<*, *>> : BaseBrowserTabFragment() {

    // region views and view models

    var drawerControl: BindableDrawerLayout.Controller? = null
    /**
     * Lazy, so the abstract library that subclasses provide is not read while the base class is
     * being constructed.
     */
    val needsAuthorization: Observable<Boolean> by lazy { library.needsAuthentication }
    /**
     * Assigned in onStart, so reading it earlier throws UninitializedPropertyAccessException. It
     * is replaced on every start.
     */
    lateinit var noInternet: Observable<Boolean>
        private set

    protected abstract val library: L

    // endregion

    enum class Page {
        LibrarySongs,
        Playlists
    }

    /**
     * Holds a Page ordinal: 0 is LibrarySongs and 1 is Playlists.
     */
    protected var currentPageIndex: Int = Page.LibrarySongs.ordinal
    protected val tabListener: TabLayout.OnTabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

        override fun onTabSelected(tab: TabLayout.Tab?) {
            // A null tab falls back to index 0, which is LibrarySongs.
            currentPageIndex = tab?.position ?: 0
        }
    }

    /**
     * These three return string resource ids used in the reduced-capabilities message.
     */
    protected abstract fun getReducedCapabilitiesMessageTitle(): Int
    protected abstract fun getReducedCapabilitiesMessageDescription(): Int
    protected abstract fun getReducedCapabilitiesMessageLearnMoreUrl(): Int

    override val appScope: AppScope get() = library.primaryScope

    override fun onStart() {
        super.onStart()

        // Inverts the connectivity stream, so it emits true when there is no internet.
        noInternet = mainComponent().networkStateProvider.hasInternetConnectivity.map { !it }
    }

    /**
     * Show an alert dialog informing user that some library features could not be available
     * due to capability issues.
     */
    protected suspend fun showReducedCapabilitiesAlertDialog(
            icon: Int? = null,
            iconTint: Int? = null,
            okAction: suspend CoroutineContext.() -> Unit) {
        // Builds an Info message; the OK button runs okAction, the neutral button opens the
        // learn-more URL, and send dispatches the message.
        MainComponent.messageService.push(Severity.Info, Tag.tallelor, Tag.tallelorApp)
                .icon(icon)
                .iconTint(iconTint)
                .title(getReducedCapabilitiesMessageTitle())
                .desc(getReducedCapabilitiesMessageDescription())
                .positive(R.string.dialog_ok, okAction)
                .neutral(R.string.reduced_capabilities_button_learn_more) {
                    // requireContext throws if the fragment is detached when the button is
                    // pressed.
                    URLLauncher.launchLocalizedUrl(requireContext(), getReducedCapabilitiesMessageLearnMoreUrl())
                }
                .send()
    }

    // region help modal

    private val helpModal = HelpModalController()
    abstract fun launchStreamingServiceSignIn()

    /**
     * Both long-press handlers resolve their title and subtitle strings and then share
     * showHelpModal.
     */
    fun refreshLongPress() {
        val title = resources.getString(R.string.help_appbar_refresh_title)
        val subtitle = resources.getString(R.string.help_appbar_refresh_subtitle)
        showHelpModal(title, subtitle)
    }

    fun logOutLongPress() {
        val title = resources.getString(R.string.help_appbar_signout_title)
        val subtitle = resources.getString(R.string.help_appbar_signout_subtitle)
        showHelpModal(title, subtitle)
    }


    private fun showHelpModal(title: String, subtitle: String) {
        // A new GeneralHelpViewModel is built for each call and carries the given title and
        // subtitle into the general help layout.
        helpModal.showHelp(R.layout.dialog_general_help, GeneralHelpViewModel().apply {
            this.title = title
            this.subtitle = subtitle
        })
    }

    // endregion help modal
}
