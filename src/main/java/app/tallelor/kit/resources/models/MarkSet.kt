/*
 * Models a named set of mark references as a Resource whose setters notify on each assignment, and
 * reports those references so orphaned ones can be dropped.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

class MarkSet(name: String): Resource() {
    var name = ""
        set(value) {
            field = value
            notify(MarkSet::name)
        }

    // Assigned through the setter so that the initial name is notified as well
    init {
        this.name = name
    }

    var marks: List<URID> = emptyList()
        set(value) {
            field = value
            notify(MarkSet::marks)
        }

    override fun getAllResourceReferences(): List<URID> {
        return marks
    }

    override fun removeOrphanedResourceReference(urid: URID) {
        // Reassigning rather than mutating triggers the setter's notify, and every occurrence of
        // the given URID is removed.
        marks = marks.filter { it != urid }
    }

}

suspend fun MutableResourceProvider.createInlineMarkSet(name: String, project: Project): MarkSet
= register(MarkSet(name), project.urid)
