/*
 * Audio engine identifiers, each paired with a fixed string held in value.
 */
package app.tallelor.kit.projectManager

enum class AudioEngineName(val value: String) {
    AndroidSystem("android"),
    Zallatix("zallatix"),
    AppleMusic("apple_music"),
    Spotify("spotify"),
    MockAudioEngine("mockEngine")
}
