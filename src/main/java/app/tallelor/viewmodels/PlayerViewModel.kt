/*
 * Drives the player screen by exposing bindable song titles, demix status, layer icon, latest log
 * message and queue navigation flags, and rebinding them whenever the kit's current project
 * manager changes. onStart subscribes to the project manager, the queue, library status, the
 * repeat and transition-pause settings, high-frequency playhead ticks and the message service, and
 * onStop tears these down again. handleProjectChange is the central path: it clears per-project
 * subscriptions, then for a new project binds titles, waveform data, the layer icon, demix status,
 * mark sets, auto-looping and the selection-driven context panel. Playhead ticks and region
 * changes both end in handleAutoLoop on the view model scope, and child view models are created
 * lazily from the same config.
 */
package app.tallelor.viewmodels

import android.graphics.PointF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.service.BillingService
import app.tallelor.billing.service.adsAllowedForScope
import app.tallelor.billing.service.shouldDisplayAdBanner
import app.tallelor.billing.service.shouldDisplayAdBannerFlow
import app.tallelor.kit.TallelorKit
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.atd.ATDStatus
import app.tallelor.kit.atd.ATDTransaction
import app.tallelor.kit.atd.ATDTransactionBase
import app.tallelor.kit.atd.ATDTransactionExpandedWrapper
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.libraries.DemixResourceProvider
import app.tallelor.kit.libraries.DemixStemType
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.messaging.Message
import app.tallelor.kit.messaging.MessageCallbacks
import app.tallelor.kit.messaging.MessageHandler
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.model.Artwork
import app.tallelor.kit.model.Transport
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.kit.model.settings.PlayerViewSettings
import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.commands.SeekStartCommand
import app.tallelor.kit.projectManager.features.Feature
import app.tallelor.kit.projectManager.features.MarkupFeature
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.model.Markup
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.PseudoLoopSelection
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.rxUtil.coSubscribeUsing
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.appendTo
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.kit.util.tryGet
import app.tallelor.kit.util.kotlinFlow.mapNullable
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.ui.utils.TallelorGestureDetector
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.ui.viewmodels.WaveformControlViewModel
import app.tallelor.ui.viewmodels.WaveformData
import app.tallelor.ui.viewmodels.WaveformLayoutViewModel
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.controls.playerContext.ContextViewModel
import app.tallelor.viewmodels.controls.playerContext.LoopContextViewModel
import app.tallelor.viewmodels.controls.playerContext.MarksContextViewModel
import app.tallelor.viewmodels.controls.playerContext.MarkupContextViewModel
import app.tallelor.viewmodels.controls.playerContext.RegionsContextViewModel
import app.tallelor.viewmodels.dialog.loopTrainer.LoopTrainerStatusViewModel
import app.tallelor.viewmodels.racks.RacksLayoutViewModel
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Acts as a playhead listener and message handler between onStart and onStop, and as a resource
 * listener on the current project's MarkupFeature, added in handleProjectChange.
 */
open class PlayerViewModel : LifecycleViewModel<PlayerViewModel.Config>(BR::class), Feature.ResourceChangeListener, TallelorConductor.PlayheadPositionListener, MessageHandler {
    /**
     * Host-supplied navigation; the loop long-press hooks go to the loop context, and openBilling
     * goes to the marks context and the racks view model.
     */
    interface NavigationProvider : URLLauncher.LocalizedNavigationProvider, URLLauncher.NavigationProvider {
        fun openBilling()
        fun onShiftLoopLeftLongPress()
        fun onShiftLoopRightLongPress()
        fun onLoopSelectionLongPress()
    }

    /**
     * Every dependency below is read through config getters, so none of them may be touched before
     * initialize has stored the config.
     */
    interface Config : BindableViewModel.Config {
        val billingService: BillingService
        val tallelorKit: TallelorKit
        val appSettings: ApplicationSettings
        val artworkService: ArtworkService
        val playbackSettings: PlaybackSettings
        val demixService: DemixService
        /**
         * Both menu callbacks return a Deferred; switchLayers awaits the layers one and ignores
         * its failure.
         */
        val showZoomMenu: () -> Deferred<Unit>
        val showLayersMenu: () -> Deferred<DemixStemType>
        val navigationProvider: NavigationProvider
    }

    /**
     * Subscriptions bound to the current project; cleared on a switch to a different project, when
     * the manager becomes null, and in onStop.
     */
    private val projectDisposeBag = SafeCompositeDisposable()
    /**
     * Holds the project-manager and queue subscriptions made in onStart; it is cleared at the top
     * of onStart so a second start does not stack a second set.
     */
    private val projectManagerDisposeBag = SafeCompositeDisposable()
    /**
     * Cleared on every project change and in onStop.
     */
    private val trackDisposeBag = SafeCompositeDisposable()
    /**
     * These delegated disposables are set to null in onStop along with the bags above.
     */
    private var repeatStateDisposable by SafeDisposable()
    private var transitionPauseStateDisposable by SafeDisposable()
    /**
     * Internal so that the mark-set loader, which receives this instance, can reassign it for each
     * active mark set.
     */
    internal var markSetDisposable by SafeDisposable()
    private var libraryStateChangeDisposable by SafeDisposable()
    /**
     * Urid of the project whose bindings are live; reset to null in onStart so the first manager
     * emission after a start always rebinds.
     */
    private var currentProjectId = null as URID?
    private var currentQueueRepeatState = null as PlaybackSettings.Repeat?
    private var currentTransitionPauseState = null as Boolean?
    private val projectJobs = mutableJobCollectionOf()
    /**
     * Holds the job collecting the current demix status flow; subscribeDemixStatus reassigns it,
     * or sets it to null when there is no demix.
     */
    private var demixStatusMonitor by SafeJob()

    @get:Bindable
    var latestLogMessage: String?
        get() = getValue(::latestLogMessage)
        set(value) {
            setValue(::latestLogMessage, value)
        }

    /**
     * The default tint comes from the current activity, so reading this before a value is set
     * requires an activity to be present; the !! throws otherwise.
     */
    @get:Bindable
    var latestLogMessageTint: Int
        get() = getValue(::latestLogMessageTint, MainComponent.manager.currentActivity.value!!.getColor(R.color.textColor))
        set(value) {
            setValue(::latestLogMessageTint, value)
        }

    @get:Bindable
    var latestLogMessageIcon: Drawable?
        get() = getValue(::latestLogMessageIcon)
        set(value) {
            setValue(::latestLogMessageIcon, value)
        }

    /**
     * Defaults to the plain layers icon from the current activity; updateLayerIcon replaces it
     * once a project or a layer choice is known.
     */
    @get:Bindable
    var layersIcon: Drawable
        get() = getValue(
            ::layersIcon,
            ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_layers)!!
        )
        set(value) {
            setValue(::layersIcon, value)
        }

    /**
     * Must be assigned before processMessage runs while resumed with no callbacks, or the lateinit
     * access throws.
     */
    lateinit var getPlayerHasDialogVisible: () -> Boolean

    /**
     * Backed by a plain field, so the setter raises the change notification itself.
     */
    @Bindable
    var displayProjectInfo: (() -> Unit)? = null
        set(value) {
            field = value
            notifyPropertyChanged(::displayProjectInfo)
        }


    /**
     * Created in initialize; updateAdBannerState dereferences it, so it must not run before
     * initialize.
     */
    lateinit var isBannerVisible: MutableLiveData<Boolean>
    private val billingService: BillingService get() = config.billingService
    internal val tallelorKit get() = config.tallelorKit
    private val appSettings get() = config.appSettings
    private val artworkService get() = config.artworkService
    private val playbackSettings get() = config.playbackSettings
    internal val navigationProvider get() = config.navigationProvider

    /**
     * Kept in step with the player-view layerMode setting by a job in createJobs.
     */
    @get:Bindable
    var layer: PlayerViewSettings.Layer
        get() = getValue(::layer, PlayerViewSettings.Layer.GeneratedWaveform)
        set(value) {
            setValue(::layer, value)
        }

    /**
     * Routes artwork next and previous through the same handlers as the buttons, so previous also
     * goes through the double-tap timer.
     */
    val artworkControls: ArtworkControlActions =
        object : ArtworkControlActions {
            override val onNextTrack: () -> Unit = { onNextSongButtonClicked() }
            override val onPreviousTrack: () -> Unit = { onPreviousSongButtonClicked() }
            override val togglePlayback: () -> Unit = { tallelorKit.conductor.togglePlayback() }
        }

    @get:Bindable
    var songTitle: String?
        get() = getValue(::songTitle)
        set(value) {
            setValue(::songTitle, value)
        }

    @get:Bindable
    var songSubTitle: String?
        get() = getValue(::songSubTitle)
        set(value) {
            setValue(::songSubTitle, value)
        }

    /**
     * State codes set by subscribeDemixStatus: 0 when there is no transaction or it completed or
     * failed, 1 while created, queued, pending or processing at 0 percent, 2 while processing with
     * a nonzero percent, and 3 while finalizing.
     */
    @get:Bindable
    var demixState: Int
        get() = getValue(::demixState, 0)
        set(value) {
            setValue(::demixState, value)
        }

    @get:Bindable
    var demixProgress: Int
        get() = getValue(::demixProgress, 0)
        set(value) {
            setValue(::demixProgress, value)
        }

    @get:Bindable
    var artwork: ArtworkViewModel?
        get() = getValue(::artwork)
        private set(value) {
            setValue(::artwork, value)
        }

    @get:Bindable
    var contextViewModel: ContextViewModel?
        get() = getValue(::contextViewModel)
        set(value) {
            setValue(::contextViewModel, value)
        }

    /**
     * Computed on every read and never stored, so every change to the queue or to the repeat
     * setting calls notifyPropertiesChanged. For example, a one-song queue gives true (previous
     * restarts it); size 3 at index 0 with repeat Off gives false; the same queue with repeat All
     * or One gives true.
     */
    @get:Bindable
    val queueHasPreviousSong get() =
            TallelorKitComponent.tallelorKit.queueManager.size == 1 ||
            ((TallelorKitComponent.tallelorKit.queueManager.currentIndex > 0) && TallelorKitComponent.tallelorKit.queueManager.queueHasPreviousPlayableSong) ||
            playbackSettings.repeatState != PlaybackSettings.Repeat.Off

    /**
     * Repeat All always gives true; otherwise the index must be below the last one and a playable
     * next song must exist. For example, a one-song queue with repeat Off gives false even though
     * the next button still restarts the song.
     */
    @get:Bindable
    val queueHasNextSong get() =
        playbackSettings.repeatState == PlaybackSettings.Repeat.All ||
        TallelorKitComponent.tallelorKit.queueManager.run { (currentIndex < size - 1) && queueHasNextPlayableSong }


    /**
     * The DoubleTapTimer decides between single and double tap; the tap point is irrelevant, so an
     * empty PointF is passed.
     */
    fun onPreviousSongButtonClicked() {
        previousSongDoubleTapTimer.onTap(PointF())
        notifyPropertiesChanged(::queueHasPreviousSong, ::queueHasNextSong)
    }

    /**
     * A one-song queue restarts the song; otherwise the next song plays if the transport is
     * playing, or is only loaded when it is paused, stopped or there is no project (a null
     * playState falls into else).
     */
    fun onNextSongButtonClicked() {
        if (TallelorKitComponent.tallelorKit.queueManager.size == 1)
            goToStartOfCurrentSong()
        else {
            when (MainComponent.tallelorKit.projectManager?.project?.transport?.playState) {
                TransportAudioEngine.State.Playing -> MainComponent.tallelorKit.conductor.playNext()
                else -> MainComponent.tallelorKit.conductor.loadNext()
            }
        }
        notifyPropertiesChanged(::queueHasPreviousSong, ::queueHasNextSong)
    }

    /**
     * Goes through the command manager; nothing happens when there is no project manager.
     */
    private fun goToStartOfCurrentSong() {
        MainComponent.tallelorKit.projectManager?.commandManager?.add(SeekStartCommand())
    }


    /**
     * Uses the same split: play previous while playing, otherwise only load it.
     */
    private fun goToPreviousSong() {
        when (MainComponent.tallelorKit.projectManager?.project?.transport?.playState) {
            TransportAudioEngine.State.Playing -> MainComponent.tallelorKit.conductor.playPrevious()
            else -> MainComponent.tallelorKit.conductor.loadPrevious()
        }
    }


    private val previousSongDoubleTapTimer =
        TallelorGestureDetector.DoubleTapTimer(object :
            TallelorGestureDetector.DoubleTapTimer.OnDoubleTapListener {
            // For example, with three songs and repeat Off, a tap at 5 s restarts the song and a
            // tap at exactly 0 moves back one song. With repeat One, any tap restarts. With no
            // project, the position is null, which differs from Time(0L), so the tap restarts.
            override fun onSingleTapConfirmed(token: Any?, point: PointF) {
                // A single tap only jumps back a song when the playhead is already at the start
                if (
                    TallelorKitComponent.tallelorKit.queueManager.size == 1 ||
                    playbackSettings.repeatState == PlaybackSettings.Repeat.One ||
                    (MainComponent.tallelorKit.projectManager?.project?.transport?.playheadPosition != Time(0L))
                ) {
                    goToStartOfCurrentSong()
                } else {
                    goToPreviousSong()
                }
            }

            // A double tap skips the playhead check, so it moves back a song from any position
            // unless the queue holds one song or repeat is One.
            override fun onDoubleTap(token: Any?, point: PointF) {
                if (TallelorKitComponent.tallelorKit.queueManager.size == 1 || playbackSettings.repeatState == PlaybackSettings.Repeat.One) {
                    goToStartOfCurrentSong()
                } else {
                    goToPreviousSong()
                }
            }
        })

    /**
     * runCatching swallows any failure or cancellation of the menu's Deferred, so dismissing the
     * menu leaves the icon unchanged.
     */
    fun switchLayers() {
        viewModelScope.launch {
            val showLayersMenu = config.showLayersMenu()
            val selection = runCatching {
                showLayersMenu.await()
            }
            selection.onSuccess(::updateLayerIcon)
        }.abandon()
    }

    /**
     * Without an associated demix, the plain layers icon is shown whatever the stem type. With
     * one, each stem type maps to its own icon, and unmapped types or null drawables fall back to
     * the demix layers icon.
     */
    private fun updateLayerIcon(type: DemixStemType) {
        val project = config.tallelorKit.projectManager?.project
        if (project?.associatedDemixID == null) {
            layersIcon = assetProvider.getDrawable(R.drawable.ic_layers)!!
            return
        }
        val icon = when (type) {
            DemixStemType.Vocals -> assetProvider.getDrawable(R.drawable.ic_vocals_layer)

            DemixStemType.Bass -> assetProvider.getDrawable(R.drawable.ic_bass_layer)

            DemixStemType.Drums -> assetProvider.getDrawable(R.drawable.ic_drums_layer)

            DemixStemType.Other -> assetProvider.getDrawable(R.drawable.ic_other_layer)

            DemixStemType.NoVocals -> assetProvider.getDrawable(R.drawable.ic_no_vocals_layer)

            DemixStemType.NoBass -> assetProvider.getDrawable(R.drawable.ic_no_bass_layer)

            DemixStemType.NoDrums -> assetProvider.getDrawable(R.drawable.ic_no_drums_layer)

            DemixStemType.NoOther -> assetProvider.getDrawable(R.drawable.ic_no_other_layer)

            else -> null
        }

        layersIcon = icon ?: assetProvider.getDrawable(R.drawable.ic_demix_layers)!!
    }

    /**
     * Appends these jobs to the superclass's jobs. flatMapLatest drops the old manager's flow when
     * a new manager arrives and substitutes false for a null manager, and distinctUntilChanged
     * keeps repeated values away from the setters.
     */
    override fun createJobs(): List<Job> = LifecycleViewModel.JobBuilder(this, super.createJobs()).apply {
        // The banner state is recomputed on every emission of the billing banner flag, not only on
        // project changes.
        collect(billingService.shouldDisplayAdBannerFlow) {
            updateAdBannerState()
        }
        collect(
            tallelorKit.projectManagerFlow.flatMapLatest { manager ->
                manager?.project?.transport?.flowFor(Transport::playState)
                    ?.map { it == TransportAudioEngine.State.Playing }
                    ?: flowOf(false)
            }.distinctUntilChanged(),
            waveformLayoutViewModel::isPlaying::set
        )
        // The waveform's track is ready while the manager's transport is enabled.
        collect(
            tallelorKit.projectManagerFlow.flatMapLatest { manager ->
                manager?.isTransportEnabledFlow ?: flowOf(false)
            }.distinctUntilChanged(),
            waveformLayoutViewModel::trackReady::set
        )
        // Builds a new ArtworkViewModel for each emitted manager, keyed by that project's urid,
        // and publishes it as the bindable artwork.
        collect(
            tallelorKit.projectManagerFlow.mapNullable {
                val manager = this
                val artworkConfig = ArtworkViewModel.builder()
                    .id(manager.project.urid)
                    .provider(artworkService)
                    .representation(Artwork.Representation.Cover)
                    .scaleType(ArtworkViewModel.ScaleType.Fill)
                    .assetProvider(config.assetProvider)
                    .build()
                create(ArtworkViewModel::class, artworkConfig::class, artworkConfig, null)
            },
            ::artwork::set
        )
        collect(
            appSettings.playerView.flowFor(PlayerViewSettings::layerMode),
            ::layer::set
        )
    }.jobs.toList()

    /**
     * Context view models are created on first use. onStart forces creation of the regions, marks
     * and loop contexts, while the general markup context is created only when a selection first
     * needs it.
     */
    private val generalMarkupContext: MarkupContextViewModel by lazy {
        create(MarkupContextViewModel::class, BindableViewModel.Config::class, config, null)
            .apply {
                initialize()
            }
    }

    private val marksContext by lazy {
        create(MarksContextViewModel::class, BindableViewModel.Config::class, config, null).apply {
            initialize(navigationProvider::openBilling)
        }
    }

    private val regionsContext by lazy {
        create(RegionsContextViewModel::class, BindableViewModel.Config::class, config, null)
            .apply {
                initialize()
            }
    }

    private val loopContext by lazy {
        create(LoopContextViewModel::class, BindableViewModel.Config::class, config, null).apply {
            initialize(
                navigationProvider::onShiftLoopLeftLongPress,
                navigationProvider::onShiftLoopRightLongPress
            )
        }
    }

    /**
     * Adapts this view model's navigation provider to the narrower interface RacksLayoutViewModel
     * expects.
     */
    val racksViewModel: RacksLayoutViewModel by lazy {
        create(RacksLayoutViewModel::class, BindableViewModel.Config::class, config, null)
            .apply {
                val racksNavigation = object : RacksLayoutViewModel.NavigationProvider {
                    override fun openBilling() {
                        this@PlayerViewModel.navigationProvider.openBilling()
                    }

                    override fun launchLocalizedURL(url: Int) {
                        this@PlayerViewModel.navigationProvider.launchLocalizedURL(url)
                    }
                }
                initialize(racksNavigation, billingService)
            }
    }

    val loopTrainerStatus: LoopTrainerStatusViewModel by lazy {
        create(
            LoopTrainerStatusViewModel::class,
            BindableViewModel.Config::class,
            config,
            null
        )
    }

    /**
     * createJobs refers to this view model, so building the jobs creates it if it does not exist
     * yet.
     */
    val waveformLayoutViewModel: WaveformLayoutViewModel by lazy {
        val waveformConfig = WaveformControlViewModel.builder()
            .showZoomMenu(config.showZoomMenu)
            .assetProvider(config.assetProvider)
            .build()
        create(WaveformLayoutViewModel::class, waveformConfig::class, waveformConfig, null)
    }

    /**
     * The banner flag starts from billing alone; the track's ad scope is applied on the first
     * updateAdBannerState.
     */
    override fun initialize(config: Config) {
        super.initialize(config)
        isBannerVisible = MutableLiveData(billingService.shouldDisplayAdBanner)
    }

    /**
     * Visible only when both the primary track's scope allows ads and billing wants the banner;
     * with no project, a null scope is passed to adsAllowedForScope.
     */
    private fun updateAdBannerState() {
        isBannerVisible.value = BillingService.adsAllowedForScope(
            MainComponent.tallelorKit.projectManager
                ?.project
                ?.primaryTrack
                ?.scope
        ) && billingService.shouldDisplayAdBanner
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        projectManagerDisposeBag.clear()

        // combineLatest emits only after every library observer has emitted once, and with no
        // library observers it emits nothing. The 100 ms debounce collapses a burst of status
        // changes into a single notification.
        val observables = TallelorKitComponent.resourceManager.allProviders.mapNotNull { it as? Library }.mapNotNull {
            it.status?.observer
        }.toTypedArray()

        libraryStateChangeDisposable =
            Observable.combineLatest(observables) { data ->
                data
            }
                .debounce(100, TimeUnit.MILLISECONDS)
                .subscribe { notifyPropertiesChanged(::queueHasPreviousSong, ::queueHasNextSong) }

        // Bind to 'currentProject' changes and update associated views
        currentProjectId = null
        // Each emission, including one for the same project, goes through handleProjectChange,
        // which decides whether a rebind is needed.
        TallelorKitComponent.tallelorKit
            .projectManagerObservable
            .subscribeUsing(projectManagerDisposeBag) {
                handleProjectChange(it.tryGet())
                notifyPropertiesChanged(::queueHasPreviousSong, ::queueHasNextSong)
            }

        // Registers for high-frequency playhead ticks, which arrive in onPlayheadChange until
        // onStop removes the registration.
        TallelorKitComponent.tallelorKit.conductor.playheadPositionHighFrequency += this

        TallelorKitComponent.tallelorKit
            .queueManager
            .onChange
            .subscribeUsing(projectManagerDisposeBag) {
                notifyPropertiesChanged(::queueHasPreviousSong, ::queueHasNextSong)
            }

        // The stored baseline means a delivery equal to the current value pushes no message; only
        // a real change posts the info message and then becomes the new baseline.
        currentQueueRepeatState = playbackSettings.repeatState
        repeatStateDisposable = playbackSettings.coSubscribe(
            PlaybackSettings::repeatState,
            viewModelScope
        ) { _, value ->
            if (value != currentQueueRepeatState) {
                val title = MainComponent.resources.getString(R.string.queue_repeat_state_changed)
                // The when over all three Repeat values is exhaustive, so a new value would have
                // to be added here.
                val subtitle = when (value) {
                    PlaybackSettings.Repeat.Off -> MainComponent.resources.getString(R.string.queue_repeat_disabled)
                    PlaybackSettings.Repeat.All -> MainComponent.resources.getString(R.string.queue_repeat_all_enabled)
                    PlaybackSettings.Repeat.One -> MainComponent.resources.getString(R.string.queue_repeat_one_enabled)
                }
                MainComponent.messageService.push(title, subtitle, Severity.Info, tags())
                currentQueueRepeatState = value
                notifyPropertiesChanged(::queueHasPreviousSong, ::queueHasNextSong)
            }
        }

        // Uses the same baseline rule as the repeat state, for the pause-at-end setting.
        currentTransitionPauseState = playbackSettings.transitionPause
        transitionPauseStateDisposable = playbackSettings.coSubscribe(
                PlaybackSettings::transitionPause,
                viewModelScope
        ) { _, value ->
            if (value != currentTransitionPauseState) {
                val title = MainComponent.resources.getString(R.string.transition_pause_state_changed)
                val subtitle = MainComponent.resources.getString(if (value) R.string.queue_pause_at_end_enabled else R.string.queue_pause_at_end_disabled)
                MainComponent.messageService.push(title, subtitle, Severity.Info, tags())
                currentTransitionPauseState = value
                notifyPropertiesChanged(::queueHasPreviousSong, ::queueHasNextSong)
            }
        }

        TallelorKitComponent.messageService.registerMessageHandler(this)

        // runBlocking holds the calling thread until all three contexts have set up their
        // bindings; it also forces their lazy creation.
        runBlocking {
            regionsContext.setupBindings()
            marksContext.setupBindings()
            loopContext.setupBindings()
        }
    }

    /**
     * Undoes onStart: it clears both bags and the project jobs, nulls the disposables and the
     * demix monitor, and removes the playhead and message registrations. A following onStart then
     * rebinds from scratch because currentProjectId is reset there.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

        projectManagerDisposeBag.clear()
        projectDisposeBag.clear()

        projectJobs.clear()

        trackDisposeBag.clear()
        demixStatusMonitor = null

        repeatStateDisposable = null
        transitionPauseStateDisposable = null
        libraryStateChangeDisposable = null

        TallelorKitComponent.tallelorKit.conductor.playheadPositionHighFrequency -= this
        TallelorKitComponent.messageService.deregisterMessageHandler(this)

        disposeBindings()
        regionsContext.cleanBindings()
        marksContext.cleanBindings()
        loopContext.cleanBindings()
    }

    /**
     * A null flow, meaning no associated demix, resets both values and drops the monitor.
     * Otherwise every emitted transaction maps its status onto demixState and demixProgress on the
     * view model scope.
     */
    private fun subscribeDemixStatus(transactionFlow: StateFlow<ATDTransactionExpandedWrapper?>?) {
        if (transactionFlow == null) {
            demixProgress = 0
            demixState = 0
            demixStatusMonitor = null
        } else demixStatusMonitor = transactionFlow.onEach { transaction ->
            when (transaction?.transaction?.status) {
                ATDStatus.State.Completed,
                ATDStatus.State.Failed -> demixState = 0

                ATDStatus.State.Created,
                ATDStatus.State.Queued,
                ATDStatus.State.Pending -> demixState = 1

                ATDStatus.State.Processing -> {
                    // For example, a percent of 40 gives progress 40 and state 2, while a null
                    // percent gives progress 0 and state 1.
                    demixProgress = transaction!!.transaction!!.percent ?: 0
                    demixState = when (demixProgress != 0) {
                        true -> 2
                        else -> 1
                    }
                }

                ATDStatus.State.Finalizing -> demixState = 3

                else -> {
                    demixProgress = 0
                    demixState = 0
                }
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Additions and removals are treated exactly like changes.
     */
    override fun <T : Resource> resourceAdded(data: KClass<T>, urid: URID) =
        resourceChanged(data, urid)

    override fun <T : Resource> resourceRemoved(data: KClass<T>, urid: URID) =
        resourceChanged(data, urid)

    /**
     * Only region resources matter: they force an auto-loop re-evaluation at the current playhead,
     * while other resource types are ignored. The work is launched so the listener callback
     * returns at once.
     */
    override fun <T : Resource> resourceChanged(data: KClass<T>, urid: URID) {
        viewModelScope.launch {
            if (urid.type == Resource.resourceTypeFor(Region::class)) {
                tallelorKit.projectManager?.let { manager ->
                    handleAutoLoop(manager, manager.project.transport.playheadPosition, true)
                }
            }
        }.abandon()
    }

    /**
     * Joins the title, " - artist" and " - album", replacing each missing part with DEFAULT_TEXT;
     * only when all three are null does the subtitle become "---". For example, title "Song" with
     * album "Live" and no artist gives "Song - Live".
     */
    private fun updateSubtitle(manager: ProjectManager) {
        if (manager.project.trackTitle != null || manager.project.trackArtist != null || manager.project.trackAlbum != null) {
            songSubTitle = "${manager.project.trackTitle ?: DEFAULT_TEXT}${manager.project.trackArtist?.let { " - $it" } ?: DEFAULT_TEXT}${
                manager.project.trackAlbum?.let { " - $it" } ?: DEFAULT_TEXT
            }"
        } else {
            songSubTitle = "---"
        }
    }

    /**
     * Clears track subscriptions and refreshes the banner on every call, then either tears down
     * all per-project state for a null manager or binds the new project. Bindings are rebuilt only
     * when the project urid differs from currentProjectId.
     */
    private fun handleProjectChange(newManager: ProjectManager?) {
        // The listener is first removed from the new manager's MarkupFeature and then added back
        // in the non-null branch.
        val markupFeature = newManager?.commandManager?.features?.filterIsInstance<MarkupFeature>()?.firstOrNull()
        markupFeature?.removeResourceChangeListener(this)

        trackDisposeBag.clear()

        updateAdBannerState()

        if (newManager == null) {
            projectDisposeBag.clear()
            projectJobs.clear()
            currentProjectId = null

            songTitle = null
            songSubTitle = null

            // The old context is told about an empty selection before it is dropped.
            contextViewModel?.handleSelectionChange(null)
            contextViewModel = null
        } else {
            notifyPropertiesChanged(::queueHasPreviousSong, ::queueHasNextSong)

            markupFeature?.addResourceChangeListener(this)

            // The same project was emitted again, so its existing bindings stay in place and only
            // the listener and the flags above were refreshed.
            if (!(currentProjectId != newManager.project.urid)) {
                return
            }

            projectDisposeBag.clear()
            projectJobs.clear()

            notifyPropertiesChanged(::queueHasPreviousSong, ::queueHasNextSong)
            // Cleared so the previous project's waveform is not shown until the new combined flow
            // emits.
            waveformLayoutViewModel.waveformData = null
            currentProjectId = newManager.project.urid
            songTitle = newManager.project.projectName
            newManager.project.coSubscribe(
                    Project::projectName,
                    projectDisposeBag,
                    viewModelScope
            ) { _, value ->
                songTitle = value
            }
            newManager.project.coSubscribe(
                    Project::trackTitle,
                    projectDisposeBag,
                    viewModelScope
            ) { _, _ ->
                updateSubtitle(newManager)
            }
            newManager.project.coSubscribe(
                    Project::trackArtist,
                    projectDisposeBag,
                    viewModelScope
            ) { _, _ ->
                updateSubtitle(newManager)
            }
            newManager.project.coSubscribe(
                    Project::trackAlbum,
                    projectDisposeBag,
                    viewModelScope
            ) { _, _ ->
                updateSubtitle(newManager)
            }

            updateSubtitle(newManager)

            // Emits only once waveform settings are non-null and a non-null playhead position has
            // arrived; after that, each distinct playhead position rebuilds WaveformData with the
            // transport's current duration.
            newManager.project.settings.soundSettings.flowFor(SoundSettings::waveform).filterNotNull()
                .combine(
                    newManager.project.transport.flowFor(Transport::playheadPosition)
                        .filter { it != null }
                        .distinctUntilChanged()
                ) { settings, _ ->
                    WaveformData(settings, newManager.project.transport.duration)
                }.onEach { data ->
                    waveformLayoutViewModel.waveformData = data
                    waveformLayoutViewModel.playheadPosition = newManager.project.transport.playheadPosition
                }.launchIn(viewModelScope)
                .appendTo(projectJobs)

            // Reruns whenever the demix id changes, including its first value, using the stem type
            // detected from the primary track.
            newManager.project.flowFor(Project::associatedDemixID).onEach {
                updateLayerIcon(DemixResourceProvider.detectType(newManager.project.primaryTrack).first)
            }.launchIn(viewModelScope)
                .appendTo(projectJobs)

            // Forces re-evaluation at the current playhead regardless of its last state; it is
            // shared by the mark-set and auto-looping subscriptions below.
            val forceUpdateAutoLoop: suspend () -> Unit =
                { handleAutoLoop(newManager, newManager.project.transport.playheadPosition, true) }

            // Each active mark set replaces markSetDisposable with a subscription to that set's
            // marks. The loop is then re-evaluated at once.
            newManager.project.markup.coSubscribe(
                Markup::activeMarkSetId,
                projectDisposeBag,
                viewModelScope
            ) { _, id ->
                HandleProjectChangeMarkSetLoader(forceUpdateAutoLoop, newManager, this)(id)
            }

            // Turning auto-looping on or off re-evaluates the loop.
            newManager.project.markup.coSubscribe(
                Markup::autoLoopingEnabled,
                projectDisposeBag,
                viewModelScope,
                HandleProjectChangeAutoLoopToggle(forceUpdateAutoLoop)::invoke
            )

            // Chooses the panel by selection type: all marks gives the marks context, all regions
            // the regions context, all pseudo-loop selections the loop context, and mixed types
            // the general markup context. An empty selection satisfies the first all{} check and
            // gets the marks context.
            newManager.project.markup.activeSelection.onChangeEvent.coSubscribeUsing(
                projectDisposeBag,
                viewModelScope
            ) { items ->
                contextViewModel = when {
                    items.all { value: URID -> Resource.resourceTypeFor(Mark::class) == value.type } -> marksContext

                    items.all { value: URID -> Resource.resourceTypeFor(Region::class) == value.type } -> regionsContext

                    items.all { value: URID -> Resource.resourceTypeFor(PseudoLoopSelection::class) == value.type } -> loopContext

                    else -> generalMarkupContext
                }
                contextViewModel?.handleSelectionChange(items)
            }

            // Maps each demix id to that transaction's status flow, or to null when the id is
            // null, and hands the result to subscribeDemixStatus.
            newManager.project.flowFor(Project::associatedDemixID)
                    .map { id ->
                        id?.let {
                            config.demixService.flowForStatus(ATDTransaction.fromID(it) as ATDTransactionBase)
                        }
                    }
                    .onEach(::subscribeDemixStatus)
                    .launchIn(viewModelScope)
                    .appendTo(projectJobs)
        }
    }

    /**
     * Runs autoLoop in the view model scope's context. force defaults to false for playhead ticks
     * and is passed as true for region, mark-set and auto-looping changes.
     */
    internal suspend fun handleAutoLoop(manager: ProjectManager, position: Time, force: Boolean = false) {
        withContext(viewModelScope.coroutineContext) {
            autoLoop(manager, force, position)
        }
    }

    /**
     * On each tick it moves the waveform playhead and then runs a non-forced auto-loop check
     * against the current manager, if there is one.
     */
    override suspend fun onPlayheadChange(position: Time) {
        withContext(viewModelScope.coroutineContext) {
            waveformLayoutViewModel.playheadPosition = position
            tallelorKit.projectManager?.let { manager -> handleAutoLoop(manager, position) }
        }
    }

    /**
     * Debug messages are ignored. The tint array is indexed by severity ordinal, so it needs an
     * entry for every non-debug severity.
     */
    override fun processMessage(message: Message, callbacks: MessageCallbacks) {
        if (message.severity == Severity.Debug) {
            return
        }
        latestLogMessage = message.desc
        latestLogMessageTint =
            MainComponent.resources.getIntArray(R.array.message_severity_tint)[message.severity.ordinal]
        latestLogMessageIcon =
            MainComponent.manager.currentActivity.value!!.getDrawable(
                MainComponent.messageService.getSeverityIcon(
                    message.severity
                )
            )
        // A message is marked handled only while resumed and with no callbacks attached. It is
        // then handled only if its severity is below Warning and a dialog is visible; for example,
        // an Info message with a dialog open is marked handled, but a Warning is not.
        if (currentLifecycleState == Lifecycle.Event.ON_RESUME && !callbacks.isNotEmpty()) {
            message.handled =
                message.severity.ordinal < Severity.Warning.ordinal && getPlayerHasDialogVisible()
        }
    }

    companion object {
        private val DEFAULT_TEXT by lazy { "" }

        fun builder() = GeneratedPlayerViewModelConfigBuilder()
    }
}
