/*
 * Specializes IncrementalSetting to Float, passing the default, enabled flag, increase and
 * decrease straight through.
 */
package app.tallelor.kit.model.settings

class FloatIncrementalSetting(defaultValue: Float, isEnabled: Boolean,
                              defaultIncrease: Float, defaultDecrease: Float) :
        IncrementalSetting<Float>(defaultValue, isEnabled, defaultIncrease, defaultDecrease)
