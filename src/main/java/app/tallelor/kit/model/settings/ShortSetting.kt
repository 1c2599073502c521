/*
 * Specialises Setting for Short values, passing both arguments straight through.
 */
package app.tallelor.kit.model.settings

class ShortSetting(defaultValue: Short, isEnabled: Boolean) : Setting<Short>(defaultValue, isEnabled)
