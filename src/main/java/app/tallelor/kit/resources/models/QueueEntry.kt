/*
 * Pairs a UUID key with a resource URID as a mutable map entry, which can be turned into a
 * playlist item. The entry also carries a validation state in a flow. The state starts at NONE and
 * changes only when setState runs, which checks the referenced project or track on the IO
 * dispatcher. Equality and hashing use only the key, so changing the value never changes the
 * entry's identity in sets or maps.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

data class QueueEntry(override var key: UUID, override var value: URID): MutableMap.MutableEntry<UUID, URID> {

    fun toPlaylistItem() = PlaylistItem(
        key,
        value,
    )
    /**
     * The flow sits outside the constructor, so copy, toString and the generated equality ignore
     * it, and it is marked transient.
     */
    @Transient
    private val _state = MutableStateFlow(ProjectValidator.State.NONE)
    val stateFlow: StateFlow<ProjectValidator.State> get() = _state
    val state: ProjectValidator.State get() = _state.value

    /**
     * Returns the old value, as MutableEntry requires.
     */
    override fun setValue(newValue: URID): URID {
        val previousValue = value
        value = newValue
        return previousValue
    }

    suspend fun setState() = withContext(Dispatchers.IO) {
        val flow = _state
        val urid = value

        flow.value = if (Resource.resourceTypeFor(Project::class) == urid.type) {
            val project = try {
                (TallelorKitComponent.resourceManager as ResourceProvider).get(Project::class, urid)
            } catch (runtimeException: java.lang.RuntimeException) {
                null
            }

            if (project == null) {
                ProjectValidator.State.MISSING
            } else {
                TallelorKitComponent.tallelorKit.projectValidator.getProjectState(project)
            }
        } else {
            // Every URID that is not a project is validated as a track.
            TallelorKitComponent.tallelorKit.projectValidator.getTrackState(urid)
        }
    }

    // Entries are identified by their key only
    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as QueueEntry
        return key == other.key
    }
}
