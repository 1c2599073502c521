/*
 * Backs one row of the player queue list. On creation it loads the resource behind the queue entry
 * on the main thread, picks a source scope for the icon, and then refreshes every bound property.
 * The title and artist-album text come from whichever resource was found, or fall back to an
 * "unknown" label. Selection and validation state follow the config's flows through the jobs from
 * createJobs. Two methods post informational messages tagged "queue".
 */
package app.tallelor.adapters.player

import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.push
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.QueueEntry
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.kotlinFlow.stateFlowOf
import app.tallelor.ui.component.sourceIcon.SourceIconViewModel
import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItemViewModel
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class QueueItemViewModel : MultiSelectItemViewModel<UUID, QueueItemViewModel.Config>(BR::class) {

    companion object {
        fun builder() = GeneratedQueueItemViewModelConfigBuilder()
    }

    private var resource: Resource? = null

    @Bindable var srcIcon: SourceIconViewModel? = null

    /**
     * Looked up once, on first read, and then shared by both text getters.
     */
    private val UNKNOWN_STRING by lazy {
        assetProvider.getString(R.string.browser_category_unknown)
    }

    init {
        viewModelScope.launch(Dispatchers.Main) {
            val value = config.entry.value
            // If the lookup throws any RuntimeException, resource stays null, so every text getter
            // shows the unknown label instead of failing.
            resource = try {
                MainComponent.resourceManager.get(Resource::class, value) as Resource?
            } catch (e: RuntimeException) {
                null
            }
            itemId = config.entry.key

            var scope: AppScope? = null
            // A Track entry carries its scope on the entry itself. Other types take the scope from
            // a loaded Project. Anything else falls through to AppScope.INVALID.
            if (Resource.resourceTypeFor(Track::class) == value.type) {
                scope = value.scope
            } else {
                if (resource is Project) {
                    scope = (resource as Project).getTrackScope()
                }
            }
            scope = scope ?: AppScope.INVALID

            srcIcon = create(SourceIconViewModel::class, SourceIconViewModel.builder()
                .appScope(scope)
                .visibleFlow(stateFlowOf(true))
                .assetProvider(config.assetProvider).build())
            // The loaded resource affects every bound property
            notifyPropertyChanged(BR._all)
        }
    }

    /**
     * Selecting a row triggers no extra action here.
     */
    override fun onItemSelected()  = Unit

    /**
     * Keeps the parent's jobs and adds two more. They re-notify selected and state whenever the
     * config's flows emit.
     */
    override fun createJobs(): List<Job> = super.createJobs() + listOf(
        bind(config.selected, ::selected),
        bind(config.entry.stateFlow, ::state)
    )

    @get:Bindable val selected: Boolean get() = config.selected.value
    @get:Bindable val state: ProjectValidator.State get() = config.entry.state

    @get:Bindable val title: String
        get() {
            // A null resource or an unrecognised type shows the unknown label.
            return when(val r = this.resource) {
                is Project -> r.projectName
                is Track -> r.title ?: UNKNOWN_STRING
                else -> UNKNOWN_STRING
            }
        }

    @get:Bindable
    val artistAlbumLabel: String
        get() {
            // Each missing half is replaced on its own. For example, a Track with artist "A" and
            // no album reads "A - " followed by the unknown label.
            return when(val r = this.resource) {
                is Project -> {
                    val artistName = r.trackArtist ?: UNKNOWN_STRING
                    val albumName = StringBuilder()
                        .append(r.trackAlbum ?: UNKNOWN_STRING)
                        .toString()
                    "$artistName - $albumName"
                }
                is Track -> {
                    val artistName = r.artist ?: UNKNOWN_STRING
                    val albumName = r.album ?: UNKNOWN_STRING
                    "$artistName - $albumName"
                }
                else -> "$UNKNOWN_STRING - $UNKNOWN_STRING"
            }
        }

    /**
     * Both handlers are passed straight through from the config for the layout to call.
     */
    @get:Bindable val onPlay get() = config.onPlay
    @get:Bindable val onDrag get() = config.onDrag

    fun onNoInternet() {
        MainComponent.messageService.push(Severity.Info)
            .tags(Tag("queue"))
            .desc(R.string.dialog_streaming_no_internet)
            .launchSend(viewModelScope)
    }

    fun onMissing() {
        MainComponent.messageService.push(Severity.Info)
            .tags(Tag("queue"))
            .desc(R.string.dialog_file_missing)
            .launchSend(viewModelScope)
    }

    /**
     * The entry's key becomes itemId, and its value is the key used to look up the resource.
     */
    interface Config  : MultiSelectItemViewModel.Config {
        val selected: StateFlow<Boolean>
        val entry: QueueEntry
        val onPlay: () -> Unit
        val onDrag: () -> Boolean
    }
}
