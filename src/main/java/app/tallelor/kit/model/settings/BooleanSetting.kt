/*
 * Fixes the generic Setting to Boolean values and adds no behavior of its own.
 */
package app.tallelor.kit.model.settings

class BooleanSetting(defaultValue: Boolean, isEnabled: Boolean) :
        Setting<Boolean>(defaultValue, isEnabled)
