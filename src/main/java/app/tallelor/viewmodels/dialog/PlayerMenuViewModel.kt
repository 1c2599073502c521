/*
 * Backs a player menu dialog with bindable state: whether a project is loaded, whether the
 * playback queue is empty, and which app bar to show. A markup child view model is built lazily
 * from Config's dismiss, help and visibility callbacks, and its app bar is the default one. A mini
 * player child is created in onCreate. A coroutine job re-announces projectIsLoaded whenever the
 * project manager flow emits. Queue emptiness is observed only between onResume and onPause, and
 * its subscription sits in a disposable container that onPause clears.
 */
package app.tallelor.viewmodels.dialog

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.tallelor.BR
import app.tallelor.R
import app.tallelor.controls.PlayerMenuPage
import app.tallelor.kit.TallelorKit
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.coSubscribeUsing
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.DeprecatedHelpViewModel
import app.tallelor.viewmodels.MiniPlayerViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

//////////////////////////////////////////////////////
//  VIEW MODEL
//////////////////////////////////////////////////////

class PlayerMenuViewModel : LifecycleViewModel<PlayerMenuViewModel.Config>(BR::class) {

    /**
     * Supplied through the generated builder. Apart from the help URL launch, these callbacks and
     * the NavigationProvider are handed to the markup child rather than called here.
     */
    interface Config : BindableViewModel.Config {
        val tallelorKit: TallelorKit

        @Deprecated("should be be embedded in child VM")
        val marksHelpViewModel: DeprecatedHelpViewModel
        val followQueueSelection: () -> Unit

        val artworkService: ArtworkService
        val displayMarkupInfo: (Resource) -> Unit
        val navigationProvider: NavigationProvider
        val updateMarkupViewModelVisibility: () -> Unit
    }

    interface NavigationProvider : URLLauncher.LocalizedNavigationProvider {
        fun dismiss()
        fun onRepeatLongPress()
        fun onPauseAtEndLongPress()
        fun onLoopSelectionLongPress()
        fun onShowFollowQueueSelectionHelp()
        fun onMarkupHelp()
    }


    /**
     * Until something is set, reading this returns the markup child's app bar, which also forces
     * creation of the lazy markupViewModel.
     */
    @get:Bindable
    var appBarViewModel: AppBarViewModel
        get() = getValue(::appBarViewModel, markupViewModel.appBarViewModel)
        set(value) = setValue(::appBarViewModel, value)

    @get:Bindable
    var noMarksOverlayVisible: Boolean
        get() = getValue(::noMarksOverlayVisible, false)
        set(value) = setValue(::noMarksOverlayVisible, value)

    fun onLearnMoreClicked() {
        config.navigationProvider.launchLocalizedURL(R.string.url_help_marks)
    }

    @get:Bindable
    var shouldShowEmptyQueueOverlay: Boolean
        get() = getValue(::shouldShowEmptyQueueOverlay, false)
        set(value) = setValue(::shouldShowEmptyQueueOverlay, value)

    private val artworkService get() = config.artworkService
    private var navigationProvider: URLLauncher.LocalizedNavigationProvider? = null
    private var lifecycleDisposables = SafeCompositeDisposable()
    private val queueManager get() = tallelorKit.queueManager
    private val tallelorKit get() = config.tallelorKit

    lateinit var miniPlayerViewModel: MiniPlayerViewModel

    /**
     * Built on first access with the same config. Its callbacks are bound member references taken
     * from config.navigationProvider at that moment.
     */
    val markupViewModel: MarkupViewModel by lazy {
        create(MarkupViewModel::class, BindableViewModel.Config::class, config) {
            initialize(
                    this@PlayerMenuViewModel.config.navigationProvider::dismiss,
                    this@PlayerMenuViewModel.config.displayMarkupInfo,
                    this@PlayerMenuViewModel.config.updateMarkupViewModelVisibility,
                    this@PlayerMenuViewModel.config.navigationProvider::onMarkupHelp,
                    this@PlayerMenuViewModel.config.navigationProvider::onLoopSelectionLongPress,
                    this@PlayerMenuViewModel.config.marksHelpViewModel
            )
        }
    }

    @get:Bindable
    val projectIsLoaded: Boolean
        get() {
            // Computed on every read rather than stored, so the binding only refreshes it when
            // createJobs calls notifyPropertyChanged.
            return tallelorKit.projectManager != null
        }

    fun updateAppBar(page: PlayerMenuPage) {
        when(page) {
            // Only the Marks page has a branch, so any other page leaves the current app bar
            // unchanged.
            PlayerMenuPage.Marks -> appBarViewModel = markupViewModel.appBarViewModel
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // Mini player view model
        val miniPlayerConfig = MiniPlayerViewModel.builder()
                .artworkService(artworkService)
                .hideQueue(true)
                .assetProvider(config.assetProvider)
                .build()
        // Runs after super.onCreate. Since the property is lateinit, reading miniPlayerViewModel
        // before this line throws.
        miniPlayerViewModel = create(MiniPlayerViewModel::class, miniPlayerConfig::class, miniPlayerConfig, null)
    }

    override fun createJobs(): List<Job> {
        return super.createJobs() + tallelorKit.projectManagerFlow.onEach {
            // An emission only signals a change. The value itself is read from projectManager when
            // the binding re-reads the property.
            notifyPropertyChanged(::projectIsLoaded)
        }.launchIn(viewModelScope)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Set immediately so the overlay is right before the stream's first emission. With five
        // queued items it becomes false, and with none it becomes true.
        shouldShowEmptyQueueOverlay = queueManager.size == 0
        // Emit the current queue first, then follow its changes
        queueManager.onChange.startWith(queueManager).map {
            it.size == 0
        }.coSubscribeUsing(lifecycleDisposables, viewModelScope){
            shouldShowEmptyQueueOverlay = it
        }
    }
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Clearing here drops the queue subscription made in onResume, so repeated resumes do not
        // pile up subscriptions.
        lifecycleDisposables.clear()
    }

    companion object {
        /**
         * Returns the generated builder that produces a Config for this view model.
         */
        fun builder() = GeneratedPlayerMenuViewModelConfigBuilder()
    }

}
