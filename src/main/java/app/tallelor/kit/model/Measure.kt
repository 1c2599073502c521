/*
 * Holds a measure's name, position and time signature as a Resource; each setter is internal and
 * calls notify with the changed property.
 */
package app.tallelor.kit.model

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

class Measure(name: String, position: Time, timeSignature: TimeSignature) : Resource() {
    var name: String = name
        /**
         * The field is assigned before notify is called, so the new name is already readable when
         * notify runs.
         */
        internal set(value) {
            field = value
            notify(Measure::name)
        }

    var position: Time = position
        internal set(value) {
            field = value
            notify(Measure::position)
        }

    var timeSignature: TimeSignature = timeSignature
        internal set(value) {
            field = value
            notify(::timeSignature)
        }



    /**
     * A measure holds no URIDs, so this list is always empty.
     */
    override fun getAllResourceReferences(): List<URID> {
        return listOf();
    }

    // A measure references no other resources, so there is nothing to remove.
    override fun removeOrphanedResourceReference(urid: URID) {
    }
}
