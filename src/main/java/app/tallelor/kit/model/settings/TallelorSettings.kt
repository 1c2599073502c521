/*
 * Groups the settings objects, and each one is built with its no-argument constructor when this
 * class is created.
 */
package app.tallelor.kit.model.settings

class TallelorSettings {
    var playbackSettings = PlaybackSettings()
    /**
     * This is fully qualified because the conductor package's PlaybackSettings shares its name
     * with the one above.
     */
    var conductorPlaybackSettings = app.tallelor.kit.conductor.PlaybackSettings()
    var applicationSettings = ApplicationSettings()
    var transportSettings = TransportSettings()
    var experimentalSettings = ExperimentalSettings()
}
