/*
 * Fixes Setting to Int, forwarding the default value and enabled flag unchanged.
 */
package app.tallelor.kit.model.settings

class IntSetting(
    defaultValue: Int,
    isEnabled: Boolean
) : Setting<Int>(defaultValue, isEnabled)
