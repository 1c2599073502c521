/*
 * Bound mutable property reference to the view model's seekLockReinforcerDelay text, the String
 * form of the delay rather than the millisecond Long held by SeekSettings.
 */
package app.tallelor.viewmodels.dialog.settings

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class SeekLockReinforcerDelayRef(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        SettingsDebugViewModel::class.java,
        "seekLockReinforcerDelay",
        "getSeekLockReinforcerDelay()Ljava/lang/String;",
        0,
    ) {
    override fun get() = (receiver as SettingsDebugViewModel).seekLockReinforcerDelay

    override fun set(value: Any?) {
        (receiver as SettingsDebugViewModel).seekLockReinforcerDelay = value as String
    }
}
