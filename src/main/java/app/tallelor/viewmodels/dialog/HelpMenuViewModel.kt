/*
 * Backs a help menu: initialize stores the package info and navigation provider, fills the four
 * action lambdas and subscribes to connectivity. Each connectivity value is saved in hasInternet
 * and passed to the Zendesk service to refresh news article information. The online help, feedback
 * and video actions read that saved flag and either proceed or show the no-internet message.
 * Subscriptions are cleared on pause.
 */
package app.tallelor.viewmodels.dialog

import android.content.pm.PackageInfo
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.util.abandon
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.utils.noInternetMessage
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HelpMenuViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {
    // MARK: - Properties

    private val disposeBag = SafeCompositeDisposable()

    /**
     * Starts false, so every action shows the no-internet message until the connectivity stream
     * delivers a value.
     */
    private var hasInternet = false

    /**
     * Set only by initialize; reading any of these four lambdas before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var showOnBoarding: () -> Unit
    lateinit var backPressed: () -> Unit
    lateinit var showQuickStartVideo: () -> Unit
    lateinit var showTutorialVideo: () -> Unit

    private lateinit var navigationProvider: NavigationProvider
    private lateinit var packageInfo: PackageInfo

    // MARK: - Initialization

    fun initialize(packageInfo: PackageInfo, navigationProvider: NavigationProvider) {
        this.navigationProvider = navigationProvider
        this.packageInfo = packageInfo

        backPressed = { navigationProvider.dismiss() }
        showOnBoarding = { navigationProvider.showOnBoarding() }
        showQuickStartVideo = {
            val uri = Uri.parse(MainComponent.resources.getString(R.string.url_quick_start_video))
            showVideo(uri, navigationProvider)
        }
        showTutorialVideo = {
            val uri = Uri.parse(MainComponent.resources.getString(R.string.url_tutorial_video))
            showVideo(uri, navigationProvider)
        }

        setupBindings()
    }

    /**
     * After this clear, hasInternet keeps its last value until setupBindings runs again from
     * initialize.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        disposeBag.clear()
    }

    private fun setupBindings() {
        // Clearing first drops any earlier subscription, so calling initialize twice leaves one
        // listener rather than two.
        disposeBag.clear()

        // Track connectivity and refresh the news article information
        navigationProvider.networkStateProvider.hasInternetConnectivity.subscribeUsing(disposeBag) {
            hasInternet = it

            // Each emission starts its own coroutine in viewModelScope, so updates may overlap,
            // and all are cancelled when the view model is cleared.
            viewModelScope.launch {
                MainComponent.zendeskService
                    .updateNewsArticleInformation(
                        MainComponent.manager.context,
                        hasInternet,
                        MainComponent.tallelorKit.settings.applicationSettings.zendesk
                    )
            }.abandon()
        }
    }

    fun showOnlineHelp() {
        viewModelScope.launch {
            if (hasInternet) {
                MainComponent.zendeskService.showHelp(MainComponent.manager.context)
            } else {
                presentNoInternetMessage()
            }
        }.abandon()
    }

    /**
     * Unlike the other actions, this returns the launched Job; the lambdas built in initialize
     * ignore it.
     */
    private fun showVideo(url: Uri, navigationProvider: NavigationProvider) = viewModelScope.launch {
        if (hasInternet) {
            navigationProvider.showVideo(url)
        } else {
            presentNoInternetMessage()
        }
    }

    fun openFeedback() {
        viewModelScope.launch {
            if (hasInternet) {
                MainComponent.zendeskService.openFeedback(packageInfo)
            } else {
                presentNoInternetMessage()
            }
        }.abandon()
    }

    // MARK: - Messages

    private suspend fun presentNoInternetMessage() {
        // Switches to viewModelScope's context, whose dispatcher on Android is the main one, so
        // the message service is called on the main thread.
        withContext(viewModelScope.coroutineContext) {
            MainComponent.messageService.noInternetMessage()
        }
    }

    // MARK: - Types

    interface NavigationProvider {
        var networkStateProvider: NetworkStateProvider

        fun showOnBoarding()
        fun showVideo(uri: Uri)
        fun dismiss()
    }

}
