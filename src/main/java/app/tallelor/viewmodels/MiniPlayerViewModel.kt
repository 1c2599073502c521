/*
 * Drives a mini player: it mirrors the active project's name, track metadata, duration, playhead
 * and transport state into bindable properties, and turns play-button taps into toggle commands.
 * createJobs watches projectManagerFlow; on each emission it rebuilds the artwork view model and
 * calls reloadProject, which clears the previous project's jobs from projectJobCollection and
 * launches new ones. onResume and onPause bracket the track-loading monitor and the low-frequency
 * playhead listener registration, so progress only updates while resumed. The shown play state
 * comes from the transport state combined with the kit's track-loading flag.
 */
package app.tallelor.viewmodels

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.model.Transport
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.commands.TogglePlayStateCommand
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.kotlinFlow.map
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.ui.viewmodels.SingleCommandViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

class MiniPlayerViewModel :
    LifecycleViewModel<MiniPlayerViewModel.Config>(BR::class),
    TallelorConductor.PlayheadPositionListener {

    /**
     * Bound to the play/pause control; it starts unable to execute until isTransportEnabledFlow
     * reports true for a loaded project.
     */
    @Bindable
    var controlViewModel: SingleCommandViewModel = SingleCommandViewModel(TogglePlayStateCommand()).apply {
        canExecute = false
        hapticFeedbackOnClick = true
    }

    /**
     * Supplied through the builder in the companion; artworkService feeds the thumbnail built in
     * createJobs.
     */
    interface Config : BindableViewModel.Config {
        val artworkService: ArtworkService
        val hideQueue: Boolean
    }

    private val artworkService: ArtworkService
        get() = config.artworkService

    /**
     * Holds a PlayState ordinal rather than the enum; it reads as Paused until updatePlayState
     * first writes it.
     */
    @get:Bindable
    var playState: Int
        get() = getValue(::playState, PlayState.Paused.ordinal)
        set(value) {
            setValue(::playState, value)
        }

    val playButtonListener: () -> Unit
        get() = ::handlePlayButton

    @get:Bindable
    var artwork: ArtworkViewModel?
        get() = getValue(::artwork)
        /**
         * Only this module sets it, from the projectManagerFlow mapping in createJobs.
         */
        internal set(value) {
            setValue(::artwork, value)
        }

    /**
     * Duration in microseconds, converted with toInt, so the progress bar and playhead share one
     * unit.
     */
    @get:Bindable
    var max: Int
        get() = getValue(::max, 0)
        set(value) {
            setValue(::max, value)
        }

    @get:Bindable
    var progress: Int
        get() = getValue(::progress, 0)
        set(value) {
            setValue(::progress, value)
        }

    @get:Bindable
    var title: String
        get() = getValue(::title, DEFAULT_TEXT)
        set(value) {
            setValue(::title, value)
        }

    @get:Bindable
    var subtitle: String
        get() = getValue(::subtitle, DEFAULT_TEXT)
        set(value) {
            setValue(::subtitle, value)
        }

    @get:Bindable
    var projectLoaded: Boolean
        get() = getValue(::projectLoaded, false)
        set(value) {
            setValue(::projectLoaded, value)
        }

    @get:Bindable
    var trackUrid: URID?
        get() = getValue(::trackUrid, null)
        set(value) {
            setValue(::trackUrid, value)
        }

    /**
     * Adds two collectors of projectManagerFlow to the parent's jobs: one maps each manager to a
     * thumbnail ArtworkViewModel, or to null when there is no project, and the other reloads the
     * bound fields.
     */
    override fun createJobs(): List<Job> {
        return super.createJobs() + listOf(
            TallelorKitComponent.tallelorKit.projectManagerFlow.map(viewModelScope) { projectManager ->
                if (projectManager == null) return@map null

                val artworkConfig = ArtworkViewModel.thumbnailBuilder(projectManager.project.urid, artworkService)
                    .assetProvider(config.assetProvider)
                    .build()
                create(ArtworkViewModel::class, artworkConfig::class, artworkConfig, null)
            }.onEach { artwork = it }.launchIn(viewModelScope),

            TallelorKitComponent.tallelorKit.projectManagerFlow.onEach {
                reloadProject(it)
            }.launchIn(viewModelScope),
        )
    }

    /**
     * Monitors the state of Tallelor and updates the control buttons accordingly.
     */
    private var tallelorKitMonitor: Job? by SafeJob()

    /**
     * A list of observers for the current project.
     */
    private val projectJobCollection = mutableJobCollectionOf()

    /**
     * Clearing first keeps repeated resumes from stacking a second monitor job on top of an old
     * one.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        disposeAll()

        tallelorKitMonitor = TallelorKitComponent.tallelorKit.trackLoadingFlow.onEach {
            updatePlayState()
        }.launchIn(viewModelScope)

        // Registers this object so onPlayheadChange feeds progress; onPause removes it again.
        TallelorKitComponent.tallelorKit.conductor.playheadPositionLowFrequency += this
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        disposeAll()
        TallelorKitComponent.tallelorKit.conductor.playheadPositionLowFrequency -= this
    }

    /**
     * Loading wins whenever there is no project or transport, or while a track is loading;
     * otherwise only State.Playing maps to Playing, and every other transport state shows as
     * Paused.
     */
    private fun updatePlayState() {
        val transportState = MainComponent.tallelorKit.projectManager?.project?.transport?.playState
        playState = if (transportState == null || TallelorKitComponent.tallelorKit.trackLoading) {
            PlayState.Loading.ordinal
        } else if (transportState == TransportAudioEngine.State.Playing) {
            PlayState.Playing.ordinal
        } else {
            PlayState.Paused.ordinal
        }
    }

    /**
     * Taps during Loading are dropped; otherwise a new toggle command is queued, and nothing
     * happens when there is no project manager or command manager.
     */
    internal fun handlePlayButton() {
        if (playState == PlayState.Loading.ordinal) {
            return
        }

        TallelorKitComponent.tallelorKit.projectManager?.apply {
            commandManager?.add(TogglePlayStateCommand())
        }
    }

    /**
     * A null manager resets the fields to placeholders, while a non-null manager binds to its
     * project. Either way the previous project's collectors are cleared first, so values from an
     * old project cannot overwrite the new one.
     */
    fun reloadProject(projectManager: ProjectManager?) {
        projectJobCollection.clear()
        if (projectManager == null) {
            projectLoaded = false
            title = "---"
            subtitle = "---"
            progress = 0
            controlViewModel.active = false
            trackUrid = null
        }
        // Set before the jobs below start, so the canExecute check in the transport-enabled
        // collector sees the current value.
        projectLoaded = projectManager != null
        projectManager?.project?.apply {
            trackUrid = tracks[0]
            title = projectName

            // All jobs of the current project are bundled so they can be
            // cancelled together when another project is loaded.
            projectJobCollection.addAll(
                flowFor(Project::projectName).onEach {
                    title = it
                }.launchIn(viewModelScope),

                transport.flowFor(Transport::duration).onEach {
                    max = it.microseconds.toInt()
                }.launchIn(viewModelScope),

                projectManager.isTransportEnabledFlow.onEach {
                    controlViewModel.canExecute = it && projectLoaded
                }.launchIn(viewModelScope),

                transport.flowFor(Transport::playState).onEach {
                    updatePlayState()
                }.launchIn(viewModelScope),
            )

            // The argument is ignored; each call rereads all three fields, so an emission from any
            // one flow rebuilds the whole subtitle. If all three are null it shows "---".
            // Otherwise a missing part becomes DEFAULT_TEXT: title "Song", artist "Band" and a
            // null album give "Song - Band" followed by DEFAULT_TEXT.
            fun updateSubtitle(@Suppress("UNUSED_PARAMETER") _meta: String?) {
                val currentProject = projectManager.project
                if (currentProject.trackTitle == null && currentProject.trackArtist == null && currentProject.trackAlbum == null) {
                    subtitle = "---"
                } else {
                    val title = projectManager.project.trackTitle ?: DEFAULT_TEXT
                    val artist = projectManager.project.trackArtist?.let {
                        " - $it"
                    } ?: DEFAULT_TEXT
                    val album = projectManager.project.trackAlbum?.let {
                        " - $it"
                    } ?: DEFAULT_TEXT

                    subtitle = "$title$artist$album"
                }
            }
            // These three collectors also go into projectJobCollection, so the next reload clears
            // them with the others.
            projectJobCollection.addAll(
                flowFor(Project::trackTitle).onEach(::updateSubtitle).launchIn(viewModelScope),
                flowFor(Project::trackArtist).onEach(::updateSubtitle).launchIn(viewModelScope),
                flowFor(Project::trackAlbum).onEach(::updateSubtitle).launchIn(viewModelScope),
            )

            // Early update of subtitle.
            updateSubtitle(null)
        }
    }

    /**
     * Resets the loading monitor and the project collectors together on pause and before each
     * resume.
     */
    private fun disposeAll() {
        tallelorKitMonitor = null
        projectJobCollection.clear()
    }

    /**
     * The conductor invokes this suspend callback; switching to Dispatchers.Main means the
     * bindable progress setter always runs on the main thread.
     */
    override suspend fun onPlayheadChange(position: Time) {
        withContext(Dispatchers.Main) {
            progress = position.microseconds.toInt()
        }
    }

    enum class PlayState {
        Paused,
        Playing,
        Loading,
    }

    companion object {
        const val PLACEHOLDER_TEXT = "---"

        /**
         * Resolved from resources on first use rather than when the class loads.
         */
        private val DEFAULT_TEXT by lazy {
            MainComponent.resources.getString(R.string.browser_category_unknown)
        }

        fun builder(): GeneratedMiniPlayerViewModelConfigBuilder = GeneratedMiniPlayerViewModelConfigBuilder()
    }
}
