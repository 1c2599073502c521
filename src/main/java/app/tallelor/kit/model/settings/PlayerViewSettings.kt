/*
 * Holds the player view's layer mode, stored through the Enum delegate in a PrefConfig built with
 * a fixed name, starting at GeneratedWaveform.
 */
package app.tallelor.kit.model.settings

class PlayerViewSettings : PrefConfig("waveform_settings") {
    enum class Layer(val value: Int) {
        GeneratedWaveform(0),
        Artwork(1);

        fun next(): Layer {
            // Cycles through the layers: from the last value it wraps to 0, so Artwork.next()
            // gives GeneratedWaveform.
            return fromInt(if (value < values.size - 1) value + 1 else 0)
        }

        companion object {
            /**
             * Keyed by each constant's own value, so lookups follow the declared numbers rather
             * than ordinal positions.
             */
            private val values = entries.associateBy { it.value }
            fun fromInt(value: Int): Layer {
                // An unknown number throws instead of falling back to a default layer.
                return values.getOrElse(value) {
                    throw EnumConstantNotPresentException(
                        Layer::class.java,
                        "Invalid layer: $value"
                    )
                }
            }
        }
    }

    var layerMode: Layer by Enum(Layer.GeneratedWaveform)
}
