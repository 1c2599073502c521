/*
 * Exposes the view model's loopTrainerHitZones as a bound property reference.
 */
package app.tallelor.viewmodels.dialog.settings

internal fun SettingsDebugViewModel.loopTrainerHitZonesProperty() = ::loopTrainerHitZones
