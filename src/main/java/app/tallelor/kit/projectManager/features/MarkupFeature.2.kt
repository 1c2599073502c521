package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.resources.models.createInlineMark
import app.tallelor.kit.resources.models.createInlineMarkSet
import app.tallelor.kit.util.RxMutableSet
import app.tallelor.kit.util.RxSet
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class MarkupFeature(
    private val project: Project,
    resourceProvider: MutableResourceProvider,
    private val transportFeature: TransportFeature,
    private val loopingFeature: LoopingFeature?,
) : MutableFeature(resourceProvider) {

    companion object {
        const val DEFAULT_MARK_SET_NAME = "Default Mark Set"
        private val SKIP_REPEAT_THRESHOLD: Time = Time(500000)
    }

    /** Tracks currently selected objects. */
    private val _selectedObjects: RxMutableSet<URID> = project.markup.activeSelection
    /**
     * nanoTime / 1000 gives microseconds from an arbitrary origin, usable only for intervals.
     */
    private var lastPrevSkip: Time = Time(System.nanoTime() / 1000L)

    private val playheadPositionParameter: Time
        get() = transportFeature.playheadPosition

    private var durationParameter: Time
        get() = project.transport.duration
        private set(value) {
            project.transport.duration = value
        }

    val selectedObjects: RxSet<URID>
        get() = _selectedObjects

    private var markSetsParameter: List<URID>
        get() = project.markup.markSets
        set(value) {
            project.markup.markSets = value
        }

    private var regionsParameter: List<URID>
        get() = project.markup.regions
        set(value) {
            project.markup.regions = value
        }

    private val leadInParameter: Time
        get() = project.transport.leadIn

    private val leadOutParameter: Time
        get() = project.transport.leadOut

    /**
     * @return the added [MarkSet]'s id.
     */
    internal suspend fun addMarkSet(name: String): URID {
        return try {
            createInlineMarkSet(resourceProvider, name, project).let { markSet ->
                markSetsParameter += markSet.urid
                notifyAdded(MarkSet::class, markSet.urid)
                markSet.urid
            }
        } finally {
            // Save runs even if creating the set or notifying throws.
            resourceProvider.save()
        }
    }

    /**
     * Add a new mark at the current playhead position.
     */
    internal suspend fun addMarkToDefaultMarkSet(shortName: String = ""): URID {
        val markSet = defaultMarkSet()
        return addMark(markSet, shortName)
    }

    internal suspend fun addMark(markSet: MarkSet, shortName: String = ""): URID {
        try {
            val position = playheadPositionParameter

            // A new mark is refused when an existing mark in this set sits at the playhead or
            // within SKIP_REPEAT_THRESHOLD of it on either side. Every mark is resolved until the
            // first match.
            val existingURID = markSet.marks
                .asFlow()
                .map { it.resolveBlocking(resourceProvider, project) }
                .firstOrNull { mark -> mark.position == position ||
                        (mark.position > position && mark.position - position <= SKIP_REPEAT_THRESHOLD) ||
                        (mark.position < position && position - mark.position <= SKIP_REPEAT_THRESHOLD)
                }

            if (existingURID != null) {
                // Callers must check for URID.INVALID, because a refused mark does not throw. The
                // finally block still saves.
                return URID.INVALID
            }

            return createInlineMark(resourceProvider, position, shortName, "", markSet.urid).let { mark ->
                markSet.marks += mark.urid
                notifyAdded(Mark::class, mark.urid)
                mark.urid
            }
        } finally {
            resourceProvider.save()
        }
    }

    internal suspend fun deleteSelection() {
        try {
            // Snapshot the selection before deselecting, so the delete lists do not read the live
            // set.
            val selection = _selectedObjects.toList()
            deselectAll()
            // Only marks and regions are deleted. Other selected objects are deselected but kept.
            val markURIDs = selection.filter { Resource.resourceTypeFor(Mark::class) == it.type }
            val regionURIDs = selection.filter { Resource.resourceTypeFor(Region::class) == it.type }

            deleteMarks(markURIDs)
            deleteRegions(regionURIDs)
        } finally {
            resourceProvider.save()
        }
    }

}
