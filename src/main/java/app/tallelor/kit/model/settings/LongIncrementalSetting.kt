/*
 * Fixes IncrementalSetting to Long, passing the value, enabled flag and both step defaults
 * straight through.
 */
package app.tallelor.kit.model.settings

class LongIncrementalSetting(
    defaultValue: Long,
    isEnabled: Boolean,
    defaultIncrease: Long,
    defaultDecrease: Long
) : IncrementalSetting<Long>(
    defaultValue,
    isEnabled,
    defaultIncrease,
    defaultDecrease
)
