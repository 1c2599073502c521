/*
 * Returns a bound reference to seekLockReinforcerEnabled, like seekLockReinforcerEnabledProperty
 * does.
 */
package app.tallelor.viewmodels.dialog.settings

internal fun SettingsDebugViewModel.seekLockReinforcerEnabledProperty2() = ::seekLockReinforcerEnabled
