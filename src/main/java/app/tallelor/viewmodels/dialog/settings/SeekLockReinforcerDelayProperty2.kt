/*
 * Returns a bound reference to seekLockReinforcerDelay, like seekLockReinforcerDelayProperty does.
 */
package app.tallelor.viewmodels.dialog.settings

internal fun SettingsDebugViewModel.seekLockReinforcerDelayProperty2() = ::seekLockReinforcerDelay
