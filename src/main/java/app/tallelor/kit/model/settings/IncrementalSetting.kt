/*
 * Extends Setting with increase and decrease step amounts, each held through the Notify delegate
 * and starting from its constructor default.
 */
package app.tallelor.kit.model.settings

abstract class IncrementalSetting<T>(
    defaultValue: T,
    isEnabled: Boolean,
    defaultIncrease: T,
    defaultDecrease: T
) : Setting<T>(defaultValue, isEnabled) {
    // adjustment amounts
    var increaseAmount: T by Notify(defaultIncrease)
    var decreaseAmount: T by Notify(defaultDecrease)
}
