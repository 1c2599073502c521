/*
 * Returns a bound reference to the view model's seekLockReinforcerDelay property.
 */
package app.tallelor.viewmodels.dialog.settings

internal fun SettingsDebugViewModel.seekLockReinforcerDelayProperty() = ::seekLockReinforcerDelay
