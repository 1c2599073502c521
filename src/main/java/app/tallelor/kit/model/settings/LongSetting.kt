/*
 * Fixes Setting to Long, forwarding the default value and enabled flag unchanged.
 */
package app.tallelor.kit.model.settings

class LongSetting(
    defaultValue: Long,
    isEnabled: Boolean
) : Setting<Long>(defaultValue, isEnabled)
