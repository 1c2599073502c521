/*
 * Exposes a bound property reference to the view model's stagingEnabled member.
 */
package app.tallelor.viewmodels.dialog.settings

val SettingsDebugViewModel.stagingEnabledProperty
    get() = this::stagingEnabled
