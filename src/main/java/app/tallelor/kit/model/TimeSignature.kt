/*
 * Models a meter as a type plus upper and lower numbers; open, so subclasses may extend it.
 */
package app.tallelor.kit.model

open class TimeSignature(val type: TimeSignatureType, val upperValue: Int, val lowerValue: Int) {
    companion object {
        /**
         * Builds 4/4 as a simple signature; each call returns a new instance.
         */
        fun commonTime(): TimeSignature {
            return TimeSignature(TimeSignatureType.SIMPLE, 4, 4)
        }
        fun waltzTime(): TimeSignature {
            return TimeSignature(TimeSignatureType.SIMPLE, 3, 4)
        }
    }
}
