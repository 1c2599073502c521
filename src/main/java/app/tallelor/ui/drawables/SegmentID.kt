/*
 * Identifies a segment by a pair of microsecond values, which from builds out of two Time values.
 */
package app.tallelor.ui.drawables

import app.tallelor.kit.audioEngine.Time

data class SegmentID(
    private val lower: Long,
    private val upper: Long
) {

    private fun compare(other: SegmentID): Boolean = lower == other.lower && upper == other.upper

    /**
     * A WaveformDrawable.Segmented whose id holds the same pair also counts as equal.
     */
    override fun equals(other: Any?): Boolean = when (other) {
        is SegmentID -> compare(other)
        is WaveformDrawable.Segmented -> compare(other.id)
        else -> false
    }

    override fun hashCode(): Int = 31 * lower.hashCode() + upper.hashCode()

    override fun toString(): String = "SID#0x${upper.toString(16)}${lower.toString(16)}"

    companion object {
        fun from(lower: Time, upper: Time) = SegmentID(lower.microseconds, upper.microseconds)
    }
}
