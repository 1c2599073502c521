/*
 * Specializes IncrementalSetting to Double, passing the default, enabled flag, increase and
 * decrease straight through.
 */
package app.tallelor.kit.model.settings

class DoubleIncrementalSetting(defaultValue: Double, isEnabled: Boolean,
                               defaultIncrease: Double, defaultDecrease: Double) :
        IncrementalSetting<Double>(defaultValue, isEnabled, defaultIncrease, defaultDecrease)
