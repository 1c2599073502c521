/*
 * A list-item view model that shows one Project's name, subtitle, validation state, source icon,
 * artwork and a sort-dependent extra text as bindable properties. Each bindable getter returns a
 * value computed from the config's project until a setter stores a new one. createJobs keeps those
 * values current by collecting project flows in viewModelScope. The name flow also refreshes the
 * subtitle, and the primary-track flow is switched to the validation service's flow for that
 * track. Invalidation triggers are debounced before they reach the service, and the getters that
 * read config need initialize to have run first.
 */
package app.tallelor.viewmodels.listitems

import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope

import app.tallelor.BR
import app.tallelor.R
import app.tallelor.adapters.project.ProjectItemViewHolder
import app.tallelor.kit.libraries.ProjectLibrary.SortId
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.model.Transport
import app.tallelor.kit.model.settings.IntSetting
import app.tallelor.kit.model.settings.SoundSettings
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.Chords
import app.tallelor.kit.util.kotlinFlow.stateFlowOf
import app.tallelor.kit.util.sorting.SortBy
import app.tallelor.kit.util.validator.ValidationService
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.component.sourceIcon.SourceIconViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.ui.viewmodels.launchStateCollectIf
import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItemViewModel
import app.tallelor.util.fuzzyString

import java.util.concurrent.atomic.AtomicLong

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class ProjectItemViewModel : MultiSelectItemViewModel<URID, ProjectItemViewModel.Config>(
    BR::class) {

    companion object {
        /**
         * Milliseconds given to debounce on stateInvalidationTrigger, so a burst of triggers less
         * than 128 ms apart leads to one invalidate call, with the last URID of the burst.
         */
        const val INVALIDATION_DELAY = 128L

        private val nextId = AtomicLong()

        /**
         * Returns the shared counter itself, not a value, so a caller can read or advance the
         * sequence that new instances draw their id from.
         */
        fun getNextId(): AtomicLong = nextId

        fun builder(): GeneratedProjectItemViewModelConfigBuilder
            = GeneratedProjectItemViewModelConfigBuilder()

        /**
         * Builds "artist - album", using UNKNOWN_STRING for each missing part, and puts the track
         * title in front only when it differs from the project name. With name "Demo", title
         * "Song", no artist and album "LP", the result is "Song - UNKNOWN_STRING - LP". With title
         * "Demo", it is "UNKNOWN_STRING - LP". A missing title becomes UNKNOWN_STRING before the
         * comparison.
         */
        private fun projectSubtitle(project: Project): String
            = (project.trackTitle ?: ProjectItemViewHolder.UNKNOWN_STRING).let { trackTitle ->
            ((project.trackArtist ?: ProjectItemViewHolder.UNKNOWN_STRING) + " - " +
                        (project.trackAlbum ?: ProjectItemViewHolder.UNKNOWN_STRING)).let {
                if (project.projectName != trackTitle) {
                    "$trackTitle - $it"
                } else {
                    it
                }
            }
        }
    }

    interface Config : MultiSelectItemViewModel.Config {
        val project: Project
        val resourceManager: ResourceManager
        val validationService: ValidationService<URID, ProjectValidator.State>
        val onItemSelected: (Project) -> Unit
        val onItemActioned: (Project) -> Unit
        val sortedByFlow: StateFlow<SortBy<SortId>>?
        val stateInvalidationTrigger: Flow<URID>
        val artworkService: ArtworkService
        val showSourceIcon: StateFlow<Boolean>
        val test: Flow<URID>?
    }

    /**
     * Takes the counter's current value and advances it atomically, so instances made on different
     * threads get distinct ids.
     */
    val id: Long = nextId.getAndIncrement()

    /**
     * Lazy, so the artwork child is created on first access, once config and urid are available.
     */
    val artwork by lazy {
        create(
            ArtworkViewModel::class,
            with(
                (ArtworkViewModel.thumbnailBuilder(urid, config.artworkService))
                    .assetProvider(config.assetProvider))
            {
                build()
            },
        ) as ArtworkViewModel
    }

    val urid: URID
        get() = config.project.urid

    val project
        get() = config.project

    /**
     * Builds a child view model bound to the project's track scope, with its visibility driven by
     * the config's showSourceIcon flow.
     */
    @get:Bindable
    val srcIcon: SourceIconViewModel?
        get() = getValue(
            this::srcIcon,
            create(
                SourceIconViewModel::class,
                with(SourceIconViewModel.builder()
                    .assetProvider(config.assetProvider)
                    .appScope(project.getTrackScope())
                    .visibleFlow(config.showSourceIcon))
                {
                    build()
                },
            )
        )

    /**
     * False when there is no source icon view model.
     */
    val shouldShowSourceIcon get() = srcIcon?.visible ?: false

    val onItemActioned
        get() = { config.onItemActioned(project) }

    @get:Bindable
    var state: ProjectValidator.State
        get() = getValue(this::state, config.validationService.validationState(project.primaryTrack))
        internal set(value) = setValue(this::state, value)

    @get:Bindable
    var projectName: String
        get() = getValue(this::projectName, project.projectName)
        set(value) = setValue(this::projectName, value)

    @get:Bindable
    var subtitle: String?
        get() = getValue(this::subtitle, projectSubtitle(project))
        set(value) = setValue(this::subtitle, value)

    @get:Bindable
    var miscText: String?
        get() = getValue(
            this::miscText,
            config.sortedByFlow?.let { sortByField(project, it.value.id) }
        )
        internal set(value) = setValue(this::miscText, value)

    override fun initialize(config: Config) {
        super.initialize(config)

        // Runs after super.initialize, so multi-select identifies this item by the project's URID.
        itemId = urid
    }

    /**
     * Gives a one-off text for the sort field. Album, Artist and Title yield null.
     */
    private fun sortByField(project: Project, sortId: SortId): String? =
        when (sortId) {
            SortId.Album -> null
            SortId.Artist -> null
            SortId.Duration ->
                project.transport.duration.toStringFormat("MM:ss")

            SortId.BPM -> bpmValue(project.settings.soundSettings.bpm.value)

            // keyIndex.overrideValue is used directly as an index, so it must fall within
            // MUSICAL_CHORD_NAMES.
            SortId.Key ->
                Chords.MUSICAL_CHORD_NAMES[project.settings.soundSettings.keyIndex.overrideValue]

            SortId.Title -> null
            SortId.LastPlayed ->
                project.lastPlayedDate?.let { fuzzyString(it, translator) } ?: translator.getString(R.string.unset)

            SortId.Created ->
                fuzzyString(project.createdDate, translator)
        }

    /**
     * A value of zero or below gives the "unset" string. For example, 120 gives the bpm_value
     * string formatted with 120.
     */
    internal fun bpmValue(value: Int): String =
        if (value <= 0) translator.getString(R.string.unset) else
            translator.getString(R.string.bpm_value, value)

    /**
     * The live form of sortByField: each branch maps changes of the matching property to the same
     * text. The BPM branch is started eagerly with the current BPM text as its initial value. The
     * Created branch also handles a null date.
     */
    internal fun sortByFieldFlow(project: Project, sortId: SortId): Flow<String?> =
        when (sortId) {
            SortId.Album -> flowOf(null)
            SortId.Artist -> flowOf(null)
            SortId.Duration ->
                project.transport
                    .flowFor(Transport::duration)
                    .map { it.toStringFormat("MM:ss") }

            SortId.BPM ->
                project.settings.soundSettings.bpm
                    .flowFor(IntSetting::value)
                    .map { bpm ->
                        bpmValue(bpm)
                    }
                    .stateIn(
                        viewModelScope,
                        started = SharingStarted.Eagerly,
                        bpmValue(project.settings.soundSettings.bpm.value)
                    )

            SortId.Key ->
                project.settings.soundSettings
                    .flowFor(SoundSettings::keyIndex).map {
                        Chords.MUSICAL_CHORD_NAMES[it.overrideValue]
                    }

            SortId.Title -> flowOf(null)
            SortId.LastPlayed ->
                project
                    .flowFor(Project::lastPlayedDate)
                    .map {
                        it?.let { fuzzyString(it, translator) } ?: translator.getString(R.string.unset)
                    }
            SortId.Created ->
                project
                    .flowFor(Project::createdDate)
                    .map {
                        it?.let { fuzzyString(it, translator) } ?: translator.getString(R.string.unset)
                    }
        }

    /**
     * Adds jobs that mirror project changes into the bindable properties to the parent's jobs.
     */
    override fun createJobs(): List<Job> = super.createJobs() + listOf(
        project.flowFor(Project::projectName)
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                project.projectName
            )
            .onEach {
                projectName = it
                // Recomputed here because the subtitle's prefix depends on whether the new name
                // equals the track title.
                subtitle = projectSubtitle(project)
            }
            .launchIn(viewModelScope),

        project.getPrimaryTrackFlow()
            .stateIn(
                viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = project.primaryTrack
            )
            .transformLatest { urid ->
                if (urid == null)
                    // transformLatest cancels the previous track's validation flow whenever the
                    // primary track changes. No primary track, or no flow from the service, gives
                    // NONE.
                    emitAll(stateFlowOf(ProjectValidator.State.NONE)) else
                    emitAll(
                        config.validationService.validationFlow(urid, viewModelScope)
                            ?: stateFlowOf(ProjectValidator.State.NONE))
            }
            .onEach { s ->
                state = s
            }.launchIn(viewModelScope),

        config.stateInvalidationTrigger.debounce(INVALIDATION_DELAY)
            .onEach { urid ->
                config.validationService.invalidate(urid)
            }.launchIn(viewModelScope)
    ).launchStateCollectIf(
        viewModelScope,
        {
            // Receives the text from the flow built below. When the sort order changes,
            // transformLatest switches to the new field's flow. The first value comes from
            // sortByField, and the !! there is only evaluated when sortedByFlow is non-null,
            // because it sits after the ?. chain.
            miscText = it
        },
    ) {
        // Text for the field the list is currently sorted by, following sort order changes.
        config.sortedByFlow
            ?.transformLatest { sortBy ->
                emitAll(sortByFieldFlow(project, sortBy.id))
            }?.stateIn(
                viewModelScope,
                SharingStarted.Lazily,
                sortByField(project, config.sortedByFlow!!.value.id)
            )
    }

    override fun onItemSelected() {
        // Forwards the selection to the config callback with this item's project.
        config.onItemSelected(project)
    }
}
