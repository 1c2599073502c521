/*
 * Holds mark and looping state: the active mark set, two looping flags, mark set and region ids,
 * and two region handle positions. Each setter is internal, stores the value and then calls notify
 * with its own property, so observers through RxObject see writes made from within the module.
 * activeSelection is skipped during serialization and changes through its own set type. A nested
 * Gson adapter lets activeMarkSetId load from either a plain string or an object that wraps it.
 */
package app.tallelor.kit.model

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.RxMutableSet
import app.tallelor.kit.util.rxMutableSetOf
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class Markup : RxObject() {

    @JsonAdapter(OptionalMigrationAdapter::class)
    var activeMarkSetId: URID? = null
        /**
         * notify runs after the assignment, so a listener that reads the property sees the new
         * value.
         */
        internal set(value) {
            field = value
            notify(Markup::activeMarkSetId)
        }

    var autoLoopingEnabled: Boolean = false
        internal set(value) {
            field = value
            notify(Markup::autoLoopingEnabled)
        }

    var loopingEnabled: Boolean = false
        internal set(value) {
            field = value
            notify(Markup::loopingEnabled)
        }

    var markSets: List<URID> = emptyList()
        internal set(value) {
            field = value
            notify(Markup::markSets)
        }
    var regions: List<URID> = emptyList()
        internal set(value) {
            field = value
            notify(Markup::regions)
        }

    /**
     * Time(-1) marks the handle as unset; loopStart maps an unset A to Time(0).
     */
    var regionHandlePositionA: Time = Time(-1)
        internal set(value) {
            field = value
            notify(Markup::regionHandlePositionA)
        }
    var regionHandlePositionB: Time = Time(-1)
        internal set(value) {
            field = value
            notify(Markup::regionHandlePositionB)
        }

    @Transient
    val activeSelection: RxMutableSet<URID> = rxMutableSetOf()

    /**
     * The pair is raw: it keeps -1 for unset handles, and A is not guaranteed to come before B.
     */
    val currentRegion: Pair<Time, Time>
        get() = regionHandlePositionA to regionHandlePositionB

    /**
     * Where the loop starts: handle A, or the start of the track while A is unset (-1).
     */
    val loopStart: Time
        get() = if (regionHandlePositionA == Time(-1)) Time(0) else regionHandlePositionA

    /**
     * Reads JSON null, the URID string, or an object wrapping the URID string; writes the string form or null.
     */
    class OptionalMigrationAdapter : TypeAdapter<URID?>() {

        override fun write(out: JsonWriter?, value: URID?) {
            if (value == null) out?.nullValue() else out?.value(value.toString())
        }

        /**
         * A null reader yields null.
         */
        override fun read(reader: JsonReader?) = reader?.let {

            if (it.peek() == JsonToken.NULL) {
                it.nextNull()
                null
            } else if (it.peek() == JsonToken.STRING) {
                URID.parse(it.nextString())
            } else {
                // Only the first field is read and its name is ignored. An empty object yields
                // null, and an object with a second field makes endObject throw.
                it.beginObject()
                var uridString: String? = null
                if (it.hasNext()) {
                    it.nextName()
                    uridString = it.nextString()
                }
                it.endObject()
                uridString?.let { s -> URID.parse(s) }
            }
        }
    }
}
