package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.ResourceScopeUnavailableException
import app.tallelor.kit.resources.TimePoint
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.kit.resources.models.PseudoLoopHandle
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.util.ALog

import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList

/* **********************************************************
*  MARKUP FEATURE
* ********************************************************** */

class MarkupFeature(
    override val host: ProjectManager,
) : MutableFeature() {
    companion object {
        /** Maximum gap between two backwards skips for the second one to count as a repeated skip. */
        private val SKIP_REPEAT_THRESHOLD = Time.milliseconds(2_000)
    }

    private val transportFeature = host.getFeature<TransportFeature>()

    private var lastPrevSkip = Time(0)


    //region -------------- GOTO, NEXT, PREV markers ----------------
    private suspend fun gotoResource(item: TimePoint) {
        // Only the resource types handled below can be jumped to.
        when (item.resource) {
            is Mark -> transportFeature.seekTo(item.time)
            is Region -> {
                // The region's loop is set before seeking, so the seek lands in the new loop.
                setLoopPosition(
                    item.resource.positionA,
                    item.resource.positionB
                )
                transportFeature.seekTo(item.time)
            }
            is PseudoLoopHandle -> {
                if (item.time != Time(-1)) transportFeature.seekTo(item.time)
            }
            else -> ALog.w(::gotoResource, "item type is invalid: ${item.javaClass.canonicalName ?: item.javaClass.simpleName}")
        }
    }

    /**
     * Jumps to the next timeline resource after the playhead, or to the end of the project if
     * there is none.
     */
    internal suspend fun gotoNextMark() {
        val timelineResources = getAllTimelineResources()
        val item: TimePoint = timelineResources.getNext(transportFeature.playheadPosition)
        // END means nothing follows the playhead, so seek to the project duration.
        if (item == TimePoint.END) return transportFeature.seekTo(getDurationParameter())  // jump to end of the project
        gotoResource(item)
    }

    /**
     * Jumps to the previous timeline resource before the playhead, or to the start of the project
     * if there is none.
     *
     * While playing, a skip made within SKIP_REPEAT_THRESHOLD of the previous one, with the
     * playhead not moved by the user, goes one more item back, allowing for quick repeated skips
     * back to the beginning of the project.
     */
    internal suspend fun gotoPreviousMark() {
        // System.nanoTime() is monotonic, and dividing by 1000 gives microseconds, so wall-clock
        // changes cannot break the repeat check.
        val now = Time(System.nanoTime() / 1000L)
        val timelineResources = getAllTimelineResources()
        var item: TimePoint = timelineResources.getPrevious(transportFeature.playheadPosition)

        /* skip twice if user repeatedly hits the prev skip button */
        val consecutiveSkip = now - lastPrevSkip <= SKIP_REPEAT_THRESHOLD
        if (transportFeature.isPlaying()
            && consecutiveSkip
            && !transportFeature.isPlayheadDirty)
            // While playing, the playhead has already moved past the mark it just jumped to, so
            // stepping back again from that mark's time reaches the one before it.
            item = timelineResources.getPrevious(item.time)   // skip twice
        // Recorded on every press, even a non-consecutive one, so a run of quick presses keeps
        // stepping back.
        lastPrevSkip = now

        // If we jump all the way to START, jump to 00:00.
        if (item == TimePoint.START) return transportFeature.seekTo(Time(0))
        gotoResource(item)
    }

    /**
     * Moves a mark's position to another position, clamped to the project's duration. Adjusts the
     * destination if another mark exists there. The resources are saved afterwards, also on failure.
     * @param mark Mark to move
     * @param toPosition The time to move the mark to
     * @param defaultRight Side to push the mark to if the destination overlaps another. Defaults based
     * on the direction traveled.
     */
    internal suspend fun moveMark(mark: Mark, toPosition: Time, defaultRight: Boolean? = null) {
        try {
            // Clamped to [0, duration]; for example, -500 ms becomes 0.
            var actualPosition = Time(toPosition.microseconds.coerceIn(Time(0).microseconds, getDurationParameter().microseconds))

            val resourceProvider = getResourceProvider()
            // A mark without a parent throws here, and the finally block still saves.
            val parent = mark.urid.parent!!
            // If the mark set cannot be loaded, the collision check is skipped and the mark moves
            // to the clamped position.
            val markSet = try {
                resourceProvider.get<MarkSet>(parent)
            } catch (e: ResourceNotFoundException) {
                null
            } catch (e: ResourceScopeUnavailableException) {
                null
            } catch (e: RuntimeException) {
                null
            }

            // Excludes the mark being moved, and only the first colliding mark is used.
            val collisionMark = markSet?.marks?.asFlow()?.map { getResourceProvider().get<Mark>(it) } // find mark at destination
                ?.toList()
                ?.firstOrNull { it != null && it.urid != mark.urid && it.collides(actualPosition) }

            if (collisionMark != null) {
                val priorPosition = collisionMark.position
                val right = defaultRight ?: (mark.position < toPosition)
                // Pads by 100_000 µs (100 ms) beside the colliding mark, and keeps the clamped
                // position if no padded position is returned.
                actualPosition = actualPosition.padRelativeTo(priorPosition.microseconds, 100_000L, right)?: actualPosition
            }

            mark.position = actualPosition  // finally, update
            notifyChanged(Mark::class, mark.urid)
        }
        finally { resourceProvider.save() }
    }
    //endregion
}
