/*
 * Two experimental flags, both true by default, built with PrefConfig's no-argument constructor.
 */
package app.tallelor.kit.model.settings

class ExperimentalSettings : PrefConfig() {
    var appleMusicEnabled: Boolean by Boolean(true)
    var spotifyEnabled: Boolean by Boolean(true)
}
