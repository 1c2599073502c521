/*
 * Returns a bound reference to the view model's seekLockReinforcerEnabled property.
 */
package app.tallelor.viewmodels.dialog.settings

internal fun SettingsDebugViewModel.seekLockReinforcerEnabledProperty() = ::seekLockReinforcerEnabled
