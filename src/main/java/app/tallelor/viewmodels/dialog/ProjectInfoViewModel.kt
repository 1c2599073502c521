/*
 * Backs the project info dialog. It turns a Project, its sound settings and its track metadata
 * into bindable display strings, and it forwards user actions such as play, load, queue, demix,
 * delete and reset to the conductor and other services, mostly inside viewModelScope coroutines.
 * On initialize it chooses a sub view model for the primary track's source, hands it to the
 * config's layout callbacks, and then notifies the bound fields. createJobs ties the setting
 * flows, the transport duration and the project change events to property notifications, so bound
 * views refresh when these change. Dismissing and resetting save the TALLELOR resource, and most
 * actions then close the dialog through config.close.
 */
package app.tallelor.viewmodels.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.res.Resources
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Bindable
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.viewModelScope

import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.atd.view.ATDCreateDemixDialog
import app.tallelor.atd.view.ATDStatusDialog
import app.tallelor.interfaces.RevealHeaderScrollAdapter
import app.tallelor.kit.atd.ATDStatus
import app.tallelor.kit.atd.ATDTransaction
import app.tallelor.kit.atd.ATDTransactionBase
import app.tallelor.kit.atd.DemixService
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.model.Artwork
import app.tallelor.kit.model.Transport
import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.LongSetting
import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.resources.toMutable
import app.tallelor.kit.util.Chords
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.discard
import app.tallelor.kit.util.getWeakRef
import app.tallelor.kit.util.kotlinFlow.stateFlowOf
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.component.sourceIcon.SourceIconViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.ui.viewmodels.LifecycleViewModel
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.controls.appBars.ProjectInfoAppBarViewModel
import app.tallelor.viewmodels.dialog.projectInfo.AppScopeProjectInfoViewModel
import app.tallelor.viewmodels.dialog.projectInfo.MissingFileParameters
import app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoAppleMusicViewModel
import app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoFileViewModel
import app.tallelor.viewmodels.dialog.projectInfo.ProjectInfoSpotifyViewModel

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Also acts as the navigation provider for its per-source sub view model, which is initialized
 * with a weak reference to this instance.
 */
class ProjectInfoViewModel : LifecycleViewModel<ProjectInfoViewModel.Config>(BR::class),
    AppScopeProjectInfoViewModel.NavigationProvider {

    /**
     * Supplied by the host before initialize and read only through config. The callbacks let this
     * view model drive layout, closing and dialogs without holding views.
     */
    interface Config : BindableViewModel.Config {
        val appendDetailsLayout: (AppScope, AppScopeProjectInfoViewModel<*>) -> Unit
        val artworkService: ArtworkService
        val clearDetailsLayout: () -> Unit
        val close: () -> Unit
        val parentIsPlayer: Boolean
        val pauseAtEndLongPressAction: () -> Unit
        val playbackSettings: PlaybackSettings
        val presentProjectDeletionDialog: suspend (action: suspend CoroutineContext.() -> Unit) -> Unit
        val project: Project
        val repeatLongPressAction: () -> Unit
        val showArtwork: () -> Unit
    }

    /**
     * Must be assigned before launchLocalizedURL runs, or the lateinit access throws. The weak
     * reference means a collected provider turns URL launches into no-ops.
     */
    lateinit var navigationProvider: WeakReference<NavigationProvider>

    interface NavigationProvider : URLLauncher.LocalizedNavigationProvider {
        fun getProjectInfoContext(): Context
    }

    private val artworkService: ArtworkService
        get() = config.artworkService

    /**
     * Written only by responsiveScrollerAdapter inside this module, because the setter is
     * internal. setValue notifies bindings of each change.
     */
    @get:Bindable
    var fullscreenArtwork: Boolean
        get() = getValue(::fullscreenArtwork, false)
        internal set(value) {
            setValue(::fullscreenArtwork, value)
        }

    @get:Bindable
    val project: Project
        get() = config.project

    private val soundSettings: SoundSettings
        get() = project.settings.soundSettings

    private val resources: Resources
        get() = MainComponent.resources

    @get:Bindable
    var showDetails: Boolean
        get() = getValue(::showDetails, false)
        set(value) {
            setValue(::showDetails, value)
        }

    val parentIsPlayer: Boolean
        get() = config.parentIsPlayer

    @get:Bindable
    val defaultProjectName: String
        get() = ""

    /**
     * Reports a name equal to defaultProjectName as null, so the field shows no text. The setter
     * maps null or blank input back to defaultProjectName.
     */
    @get:Bindable
    var projectName: String?
        get() = if (project.projectName != defaultProjectName) {
            project.projectName
        } else {
            null
        }
        set(value) {
            project.projectName = if (value.isNullOrBlank()) defaultProjectName else value
            notifyPropertyChanged(::projectName)
        }

    @get:Bindable
    var projectNotes: String?
        get() = project.notes
        set(value) {
            project.notes = value
            notifyPropertyChanged(::projectNotes)
        }

    @get:Bindable
    val projectAddedDate: String
        get() = dateFormatter.format(project.createdDate)
            ?: resources.getString(R.string.browser_category_unknown)

    @get:Bindable
    val projectLastPlayedDate: String
        get() = project.lastPlayedDate?.let { dateFormatter.format(it) }
            ?: resources.getString(R.string.browser_category_unknown)

    @get:Bindable
    val projectSettings: String
        get() {
            // Merges transpose and tune into one signed cent count. For example, transpose 2 and
            // tune -30 give 170, shown as "1.70". Transpose -1 and tune -50 give -150, shown as
            // "-1.50".
            val totalCents = (soundSettings.transposeSetting.value as Number).toLong() * 100 +
                (soundSettings.tuneSetting.value as Number).toLong()
            // Tempo is divided by 1000, so 1250 shows as "1.25X". The plural count rounds
            // transpose plus tune/100 by adding 0.5 and truncating. For example, 2 + 0.5 - 0.30 =
            // 2.2 becomes 2.
            return "%.2fX | %s%d.%02d %s".format(
                (soundSettings.tempoSetting.value as Number).toFloat() / 1000f,
                if (totalCents < 0) "-" else "",
                Math.abs(totalCents) / 100,
                Math.abs(totalCents) % 100,
                resources.getQuantityString(
                    R.plurals.unit_semis,
                    ((soundSettings.transposeSetting.value as Number).toLong() + 0.5f +
                        (soundSettings.tuneSetting.value as Number).toLong() / 100f).toInt()
                )
            )
        }

    @get:Bindable
    val songTitle: String
        get() = project.trackTitle ?: resources.getString(R.string.browser_category_unknown)

    @get:Bindable
    val songArtist: String
        get() = project.trackArtist ?: resources.getString(R.string.browser_category_unknown)

    @get:Bindable
    val songAlbum: String
        get() = project.trackAlbum ?: resources.getString(R.string.browser_category_unknown)

    @get:Bindable
    val songBpm: String
        get() = if ((soundSettings.bpm.defaultValue as Number).toInt() == -1) {
            UNKNOWN_VALUE
        } else {
            "${(soundSettings.bpm.defaultValue as Number).toInt()}"
        }

    @get:Bindable
    var songBpmOverride: String?
        get() {
            val bpm = (soundSettings.bpm.value as Number).toInt()
            return if (bpm != (soundSettings.bpm.defaultValue as Number).toInt()) {
                bpm.toString()
            } else {
                null
            }
        }
        set(value) {
            // Non-numeric input, null, or a value equal to the default disables the BPM setting
            // instead of storing it. For example, with a default of 118, "120" stores 120, while
            // "118" or "abc" set enabled to false.
            val bpm = value?.toIntOrNull()
            if (bpm != null && bpm != (soundSettings.bpm.defaultValue as Number).toInt()) {
                soundSettings.bpm.value = bpm.toInt()
            } else {
                soundSettings.bpm.enabled = false
            }
            notifyPropertyChanged(::songBpmOverride)
        }

    @get:Bindable
    val songKeyDefault: Int
        get() = (soundSettings.keyIndex.defaultValue as Number).toInt()

    @get:Bindable
    var songKeyOverride: Int
        get() = (soundSettings.keyIndex.value as Number).toInt()
        set(value) {
            // An index outside 0 until MUSICAL_CHORD_NAMES.size falls back to the default key. For
            // example, -1 stores the default.
            soundSettings.keyIndex.value =
                if (value < 0 || value >= Chords.MUSICAL_CHORD_NAMES.size) {
                    (soundSettings.keyIndex.defaultValue as Number).toInt()
                } else {
                    value
                }
        }

    @get:Bindable
    val songDuration: String
        get() = if (project.transport.duration == Time(-1)) {
            UNKNOWN_VALUE
        } else {
            project.transport.duration.toStringFormat("M:ss")
        }

    @get:Bindable
    var mode: ATDStatus.Mode?
        get() = getValue(::mode)
        set(value) {
            setValue(::mode, value)
        }

    /**
     * Assigning a non-null sub view model initializes it with a weak reference to this instance.
     * This happens before processTrack uses it.
     */
    private var subViewModel: AppScopeProjectInfoViewModel<*>? = null
        set(value) {
            field = value
            if (value != null) {
                value.initialize(this.getWeakRef())
            }
        }

    override fun initialize(config: Config) {
        super.initialize(config)
        // Processing the track suspends, so the notifications come after it finishes and bound
        // views then read the settled values.
        viewModelScope.launch {
            processTrack(project)
            notifyPropertiesChanged(
                ::defaultProjectName,
                ::projectName,
                ::projectNotes,
                ::projectAddedDate,
                ::projectLastPlayedDate,
                ::projectSettings,
                ::songTitle,
                ::songArtist,
                ::songAlbum,
            )
        }
    }

    /**
     * Each bind ties a flow to the property whose text depends on it. Tempo, tune and transpose
     * all feed projectSettings because that one string combines all three.
     */
    override fun createJobs(): List<Job> = LifecycleViewModel.JobBuilder(this, super.createJobs()).apply {
        bind(soundSettings.tempoSetting.flowFor(LongSetting::value), ::projectSettings)
        bind(soundSettings.tuneSetting.flowFor(LongSetting::value), ::projectSettings)
        bind(
            soundSettings.transposeSetting.flowFor(LongSetting::value),
            ::projectSettings
        )
        bind(
            soundSettings.bpm.flowFor(IntSetting::value),
            ::songBpmOverride
        )
        bind(
            soundSettings.bpm.flowFor(IntSetting::enabled),
            ::songBpmOverride
        )
        bind(soundSettings.keyIndex.flowFor(IntSetting::value), ::songKeyOverride)
        bind(soundSettings.keyIndex.flowFor(IntSetting::enabled), ::songKeyOverride)
        bind(project.transport.flowFor(Transport::duration), ::songDuration)
        // Only name, notes, artist, album and title changes on the project are forwarded. Any
        // other property change is ignored here.
        collect(project.onChangeEvent) { event ->
            when (event.property.name) {
                Project::projectName.name -> notifyPropertyChanged(::projectName)
                Project::notes.name -> notifyPropertyChanged(::projectNotes)
                Project::trackArtist.name -> notifyPropertyChanged(::songArtist)
                Project::trackAlbum.name -> notifyPropertyChanged(::songAlbum)
                Project::trackTitle.name -> notifyPropertyChanged(::songTitle)
                else -> {}
            }
        }
        // Looks up the demix status once when the jobs start. Without an associated demix ID, mode
        // keeps its current value.
        launch {
            val demixID = project.associatedDemixID ?: return@launch
            val demixService: DemixService = MainComponent.demixService

            // a failed status lookup clears the mode
            mode = demixService
                .fetchTransactionStatus(ATDTransaction.fromID(demixID))
                .getOrNull()?.mode
        }
    }.jobs.toList()

    /**
     * Only tempo, tune and transpose are reset. The BPM and key overrides are left as they are.
     * The settings are then saved with the TALLELOR resource.
     */
    fun resetProject() {
        viewModelScope.launch {
            soundSettings.tempoSetting.value = soundSettings.tempoSetting.defaultValue
            soundSettings.tuneSetting.value = soundSettings.tuneSetting.defaultValue
            soundSettings.transposeSetting.value = soundSettings.transposeSetting.defaultValue
            // The reset values persist only once the TALLELOR resource is saved.
            val resource = MainComponent.resourceManager.get(AppScope.TALLELOR).toMutable()
            resource.save()
        }.abandon()
    }

    /**
     * Focusing runs only when the manager exposes a projectFocusManager. dismiss then saves and
     * closes the dialog.
     */
    fun playNow() {
        viewModelScope.launch {
            val conductor = MainComponent.tallelorKit.conductor
            conductor.playNow(project.urid)

            val manager = MainComponent.manager
            val focusFeature = manager.projectFocusManager
            focusFeature?.focusProject()

            dismiss()
        }.abandon()
    }

    /**
     * Calls loadNow instead of playNow and skips the focus step; it also dismisses afterwards.
     */
    fun openProject() {
        viewModelScope.launch {
            val conductor = MainComponent.tallelorKit.conductor
            conductor.loadNow(project.urid)
            dismiss()
        }.abandon()
    }

    /**
     * The dialog stays open; the toast uses the application context, so it does not depend on the
     * dialog's window.
     */
    fun addToQueueNext() {
        viewModelScope.launch {
            val conductor = MainComponent.tallelorKit.conductor
            conductor.queueSongNext(project.urid)
            Toast.makeText(
                MainComponent.application,
                R.string.layout_project_info_actions_queue_next_confirmation,
                Toast.LENGTH_SHORT
            ).show()
        }.abandon()
    }

    fun addToQueueEnd() {
        viewModelScope.launch {
            val conductor = MainComponent.tallelorKit.conductor
            conductor.queueSong(project.urid)
            Toast.makeText(
                MainComponent.application,
                R.string.layout_project_info_actions_queue_end_confirmation,
                Toast.LENGTH_SHORT
            ).show()
        }.abandon()
    }

    /**
     * createDemix returns a null demix when none exists or none can be created. When a demix is
     * returned, the status dialog is shown, but the info dialog closes only if the demix was newly
     * created.
     */
    fun openDemix() {
        viewModelScope.launch {
            val fragmentManager =
                (MainComponent.manager.currentActivity.value!! as AppCompatActivity).supportFragmentManager

            val (demix, createdNew) = Companion.createDemix(project, fragmentManager)
            if (demix == null) return@launch

            ATDStatusDialog().showDialog(
                fragmentManager,
                "ProjectInfoDialog.ATDStatusDialog",
                MainComponent.demixService,
                demix,
                true
            )

            if (createdNew) {
                config.close()
            }
        }.abandon()
    }

    internal suspend fun deleteProjectConfirmed() {
        // Runs under viewModelScope's context, so the deletion uses that dispatcher and is
        // cancelled together with the scope, whichever coroutine runs the action.
        withContext(viewModelScope.coroutineContext) {
            val conductor = MainComponent.tallelorKit.conductor
            conductor.deleteProject(project)
            config.close()
        }
    }

    /**
     * Whether the passed action runs is decided by presentProjectDeletionDialog. The action itself
     * ignores its CoroutineContext receiver.
     */
    fun deleteProject() {
        viewModelScope.launch {
            config.presentProjectDeletionDialog {
                deleteProjectConfirmed()
            }
        }.abandon()
    }

    /**
     * Returns the Job so that callers can wait for the save and close. The save happens before
     * close.
     */
    fun dismiss(): Job = viewModelScope.launch {
        val resource = MainComponent.resourceManager.get(AppScope.TALLELOR).toMutable()
        resource.save()
        config.close()
    }

    private suspend fun processTrack(project: Project) {
        // Captures the display strings as they are now, including any unknown fallbacks, so the
        // sub view model can describe a track whose file is missing.
        val missingFileParameters = MissingFileParameters(
            project = project,
            trackIndex = project.primaryTrackIndex,
            projectName = projectName,
            songTitle = songTitle,
            songArtist = songArtist,
            songAlbum = songAlbum,
            duration = songDuration
        )

        // Clearing before appending keeps repeated calls from stacking detail layouts.
        config.clearDetailsLayout()
        val track = project.primaryTrack
        val viewModel = viewModelFor(track.scope)
        subViewModel = viewModel
        viewModel.processTrack(track, missingFileParameters)
        config.appendDetailsLayout(track.scope, viewModel)

        notifyPropertiesChanged(
            ::projectAddedDate,
            ::projectLastPlayedDate,
            ::songDuration,
        )
    }

    /**
     * Only Spotify and Apple Music get dedicated view models. Every other scope, the device
     * library included, gets the file-based one built from the current project.
     */
    private fun viewModelFor(scope: AppScope): AppScopeProjectInfoViewModel<*> = when (scope) {
        AppScope.SPOTIFY -> create<ProjectInfoSpotifyViewModel>()
        AppScope.APPLE_MUSIC -> create<ProjectInfoAppleMusicViewModel>()
        else -> create<ProjectInfoFileViewModel, ProjectInfoFileViewModel.Config>(ProjectInfoFileViewModel.builder()
            .project(config.project)
            .assetProvider(config.assetProvider))
    }

    override fun launchLocalizedURL(url: Int) {
        // Does nothing when the provider has been collected.
        navigationProvider.get()?.launchLocalizedURL(url).discard()
    }

    fun showArtworkDialog() {
        config.showArtwork()
    }

    /**
     * Uses the default locale captured when this instance is built. The pattern is read from the
     * constructor argument as it stands.
     */
    private val dateFormatter = SimpleDateFormat("MMM dd, yyyy 'at' h:mm a", Locale.getDefault())

    companion object {
        // Resolved once on first use, so later locale or resource changes are not reflected in it.
        val UNKNOWN_VALUE: String by lazy {
            MainComponent.resources.getString(R.string.browser_category_unknown)
        }

        // Returns the demix and whether it was created now. An existing ID gives (transaction,
        // false) without any dialog. A non-device track shows an explanatory alert and gives
        // (null, false). A device track opens the creation dialog.
        suspend fun createDemix(
            project: Project,
            fragmentManager: FragmentManager,
        ): Pair<ATDTransactionBase?, Boolean> {
            val associatedDemixID = project.associatedDemixID

            // there exists one
            if (associatedDemixID != null) {
                return ATDTransaction.fromID(associatedDemixID) to false
            }

            // known primary track is not from device
            if (project.primaryTrack.scope != AppScope.DEVICE) {
                AlertDialog.Builder(MainComponent.manager.context)
                    .setTitle(R.string.demix_create_title)
                    .setMessage(R.string.demix_help)
                    .setCancelable(true)
                    .setPositiveButton(R.string.dialog_ok) { _, _ -> }
                    .show()
                return null to false
            }

            val resourceManager = MainComponent.resourceManager
            val primaryTrack = project.primaryTrack
            // A RuntimeException during resolution, or a result that is not a Track, ends with
            // (null, false).
            val resolved = try {
                resourceManager.get(Track::class, primaryTrack)
            } catch (e: RuntimeException) {
                null
            } as Track? ?: return null to false

            val dialog = ATDCreateDemixDialog(resolved)
            dialog.show(fragmentManager, resolved.urid.toString())
            // Suspends until the creation dialog supplies its result. The new ID is then stored on
            // the project so later calls take the existing-demix branch.
            val response = dialog.result.await()
            project.associatedDemixID = response.id

            return response to true
        }

        // Entry point for building a Config.
        fun builder() = GeneratedProjectInfoViewModelConfigBuilder()
    }

    /**
     * Created on first access. Its visibility flow is a constant false, and it uses the project's
     * track scope.
     */
    val sourceIcon: SourceIconViewModel by lazy {
        create<SourceIconViewModel, SourceIconViewModel.Config>(SourceIconViewModel.builder()
            .visibleFlow(stateFlowOf(false))
            .appScope(project.getTrackScope())
            .assetProvider(config.assetProvider))
    }

    /**
     * Reading this property creates sourceIcon if it does not exist yet.
     */
    val shouldShowSourceIcon: Boolean
        get() = sourceIcon.drawable != null

    /**
     * Maps the scroller's header callbacks onto fullscreenArtwork, whose setter notifies the bound
     * views.
     */
    val responsiveScrollerAdapter: RevealHeaderScrollAdapter =
        object : RevealHeaderScrollAdapter {
            override fun hideHeader() {
                fullscreenArtwork = false
            }

            override fun revealHeader() {
                fullscreenArtwork = true
            }
        }

    /**
     * Created on first access. It loads the project's cover artwork from artworkService and fits
     * it to its view.
     */
    val artwork: ArtworkViewModel by lazy {
        create<ArtworkViewModel, ArtworkViewModel.Config>(ArtworkViewModel.builder()
            .id(project.urid)
            .provider(artworkService)
            .scaleType(ArtworkViewModel.ScaleType.Fit)
            .representation(Artwork.Representation.Cover)
            .assetProvider(config.assetProvider))
    }

    /**
     * The app bar dismisses the dialog and sets the playback settings; its long presses show help.
     */
    val appBarViewModel: ProjectInfoAppBarViewModel by lazy {
        // Created on first access, with an AppBarConfigurer built around this view model.
        create<ProjectInfoAppBarViewModel>(AppBarConfigurer(this))
    }
}
