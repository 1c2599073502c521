/*
 * Exposes the project's two loop-region handles as singleton timeline resources, LOOP_A and
 * LOOP_B, so they can be ordered alongside regions and marks. The handles store nothing
 * themselves. Each read of position fetches the current project through the global kit component
 * and takes the matching handle position from the project markup. compareTo orders by that live
 * position, so the result changes whenever the markup or the open project changes.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.TimePoint
import app.tallelor.kit.resources.TimelineResource
import app.tallelor.kit.resources.URID

class PseudoLoopHandle(id: String): PseudoType(), TimelineResource {
    init {
        this.urid = URID(
            scope = AppScope.PSEUDO,
            type = Resource.resourceTypeFor(PseudoLoopHandle::class),
            identifier = id,
            parent = null
        )
    }

    // Time(-1) marks an unset handle; unset handles fall back to the start or the track duration
    override val position: Time
        get() {
            // With no project manager or no open project, the handle reports Time(-1), which
            // compareTo sorts last.
            val projectManager = TallelorKitComponent.tallelorKit.projectManager ?: return Time(-1)
            val project = projectManager.project ?: return Time(-1)

            // Only LOOP_A matches here by URID. LOOP_B, and any other instance, reads handle B.
            val time = if (this.urid == LOOP_A.urid) {
                val posA = project.markup.regionHandlePositionA
                if (posA == Time(-1)) Time(0) else project.markup.regionHandlePositionA
            } else {
                val posB = project.markup.regionHandlePositionB
                // An unset B resolves to the transport duration, so an unset pair covers zero to
                // the track end.
                if (posB == Time(-1)) project.transport.duration else project.markup.regionHandlePositionB
            }
            // If the chosen value is null, the result falls back to Time(-1).
            return time ?: Time(-1)
        }

    override val timePoints: List<TimePoint>
        get() {
            // Passes the property reference rather than its current value.
            return listOf(timePoint(::position))
        }

    // Ties with regions and marks sort this handle after them
    override fun compareTo(other: TimelineResource): Int {
        val position = this.position
        // An unset handle goes after everything, including another unset handle.
        if (position == Time(-1)) return 1
        if (other is Region) {
            val positionOrder = position.compareTo(other.positionA)
            if (positionOrder == 0)  return 1
            return positionOrder
        }
        if (other is Mark) {
            val positionOrder = position.compareTo(other.position)
            if (positionOrder == 0) return 1
            return positionOrder
        }
        if (other is PseudoLoopHandle) {
            // Two handles compare by position alone, so equal positions give 0.
            return position.compareTo(other.position)
        }

        // Any other resource type is ordered by URID.
        return this.urid.compareTo(other.urid)
    }

     companion object {
         val LOOP_A = PseudoLoopHandle("LOOP_A_PSEUDO_ID")
         val LOOP_B = PseudoLoopHandle("LOOP_B_PSEUDO_ID")
     }
}
