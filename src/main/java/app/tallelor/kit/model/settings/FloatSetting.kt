/*
 * Fixes Setting to Float values, passing the default and enabled flag unchanged.
 */
package app.tallelor.kit.model.settings

class FloatSetting(defaultValue: Float, isEnabled: Boolean) : Setting<Float>(defaultValue, isEnabled)
