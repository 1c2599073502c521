/*
 * Bound reference to the view model's own seekLockReinforcerEnabled flag; unlike
 * SeekLockReinforcerEnabledRef it fixes its receiver at construction, and each access casts it to
 * SettingsDebugViewModel.
 */
package app.tallelor.viewmodels.dialog.settings

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class SeekLockReinforcerEnabledViewModelRef(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        SettingsDebugViewModel::class.java,
        "seekLockReinforcerEnabled",
        "getSeekLockReinforcerEnabled()Z",
        0,
    ) {
    override fun get() = (receiver as SettingsDebugViewModel).seekLockReinforcerEnabled

    override fun set(value: Any?) {
        (receiver as SettingsDebugViewModel).seekLockReinforcerEnabled = value as Boolean
    }
}
