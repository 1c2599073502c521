/*
 * Fixes IncrementalSetting to Int, passing the value, enabled flag and both step defaults straight
 * through.
 */
package app.tallelor.kit.model.settings

class IntIncrementalSetting(
    defaultValue: Int,
    isEnabled: Boolean,
    defaultIncrease: Int,
    defaultDecrease: Int
) : IncrementalSetting<Int>(
    defaultValue,
    isEnabled,
    defaultIncrease,
    defaultDecrease
)
