/*
 * Fixes Setting to Double values, passing the default and enabled flag unchanged.
 */
package app.tallelor.kit.model.settings

class DoubleSetting(defaultValue: Double, isEnabled: Boolean) :
        Setting<Double>(defaultValue, isEnabled)
