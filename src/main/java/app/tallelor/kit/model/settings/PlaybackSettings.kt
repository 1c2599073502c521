/*
 * Groups playback flags: three go through the Boolean delegate, while showNotification is a plain
 * property.
 */
package app.tallelor.kit.model.settings

class PlaybackSettings : PrefConfig() {
    var showNotification = false
    var saveLastPlayedPosition by Boolean(false)
    var stopAtEndOfTrack by Boolean(false)
    var playlistRepeat by Boolean(false)
}
