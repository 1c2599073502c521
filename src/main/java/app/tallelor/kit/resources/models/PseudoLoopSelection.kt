/*
 * Holds a single app-wide choice of which part of the loop region is in focus: the start handle,
 * the end handle or the whole loop. Observers are notified whenever the focus is assigned.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

object PseudoLoopSelection: PseudoType() {
    init {
        this.urid = URID(
            scope = AppScope.PSEUDO,
            type = Resource.resourceTypeFor(PseudoLoopSelection::class),
            identifier = "PseudoLoopSelection",
            parent = null
        )
    }

    var focus = RegionFocus.Loop
    set(value) {
        field = value
        // Notifies on every assignment, even when the value is unchanged.
        notify(::focus)
    }
        get() {
            return field
        }

    val isHandleA: Boolean get() = this.focus == RegionFocus.Start
    val isHandleB: Boolean get() = this.focus == RegionFocus.End
    val isLoop: Boolean get() = this.focus == RegionFocus.Loop
}
