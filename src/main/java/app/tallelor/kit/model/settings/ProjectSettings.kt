/*
 * Per-project settings: a replaceable SoundSettings plus a change-notifying dipsPerSecond scale,
 * with companion helpers that turn a zoom value into a display string.
 */
package app.tallelor.kit.model.settings

import androidx.core.math.MathUtils

import app.tallelor.kit.model.RxObject

class ProjectSettings : RxObject() {
    // sound related
    var soundSettings: SoundSettings = SoundSettings()

    // UI related
    var dipsPerSecond: Float by Notify(Settings.DIPS_PER_SECOND_DEFAULT) {
        // Keeps the value between 8 and 1024, so 2000 becomes 1024 and 4 becomes 8.
        MathUtils.clamp(it, 8f, 1024f)
    }

    companion object {
        fun zoomFractionValue(zoom: Float): Float {
            // A zoom of 128 is treated as 1, so 64 gives 0.5 and 256 gives 2.
            return zoom / 128f
        }

        fun zoomString(zoom: Float): String {
            val fractionZoom = zoomFractionValue(zoom)
            // Fractions below 1 are shown as a truncated reciprocal: 32 gives x1/4, 48 gives x1/2,
            // and 256 gives x2.0.
            return if (fractionZoom < 1f) {
                "x1/" + (1f / fractionZoom).toInt()
            } else {
                "x$fractionZoom"
            }
        }
    }
}
