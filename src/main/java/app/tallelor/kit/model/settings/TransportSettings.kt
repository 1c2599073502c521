package app.tallelor.kit.model.settings

/**
 * Settings related to transport controls
 */
class TransportSettings : PrefConfig() {

    /**
     * Both skip amounts share this one unit, so switching it reinterprets their stored numbers.
     */
    enum class SkipUnits {
        Seconds,
        Bars
    }

    /**
     * How far to skip backwards when hitting skip back button, measured in [skipUnits]
     */
    var skipBackwardAmount: Float by Float(5.0f)

    /**
     * How far to skip forward when hitting skip forward button, measured in [skipUnits]
     */
    var skipForwardAmount: Float by Float(10.0f)

    /**
     * Unit of skipBackwardAmount and skipForwardAmount
     */
    var skipUnits: SkipUnits by Enum(SkipUnits.Seconds)

    /**
     * Whether skipping should force playback
     */
    var forcePlayOnSkip: Boolean by Boolean(false)

    /**
     * Seek settings are a nested object, not a delegated preference like the fields above.
     */
    val seekSettings = SeekSettings()
}
