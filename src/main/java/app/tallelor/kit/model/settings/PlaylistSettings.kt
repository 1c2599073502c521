/*
 * Gives a playlist its own SoundSettings instance, created once and never reassigned.
 */
package app.tallelor.kit.model.settings

class PlaylistSettings {
    // sound related
    val soundSettings: SoundSettings = SoundSettings()
}
