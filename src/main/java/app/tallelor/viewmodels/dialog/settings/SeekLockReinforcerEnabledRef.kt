/*
 * Unbound reference to SeekSettings.seekLockReinforcerEnabled: the receiver comes with each get or
 * set call, so this single object serves any SeekSettings instance.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.kit.model.settings.SeekSettings
import kotlin.jvm.internal.MutablePropertyReference1Impl

internal object SeekLockReinforcerEnabledRef : MutablePropertyReference1Impl(
    SeekSettings::class.java,
    "seekLockReinforcerEnabled",
    "getSeekLockReinforcerEnabled()Z",
    0,
) {
    override fun get(receiver: Any?) = (receiver as SeekSettings).seekLockReinforcerEnabled

    /**
     * Non-Boolean values fail the cast.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SeekSettings).seekLockReinforcerEnabled = value as Boolean
    }
}
