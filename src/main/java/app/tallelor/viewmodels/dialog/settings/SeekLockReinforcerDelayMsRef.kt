/*
 * Reads and writes the delay on whatever SeekSettings is passed per call, so one shared object
 * serves every receiver.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.kit.model.settings.SeekSettings
import kotlin.jvm.internal.MutablePropertyReference1Impl

/** Unbound reference to [SeekSettings.seekLockReinforcerDelayMS]. */
internal object SeekLockReinforcerDelayMsRef : MutablePropertyReference1Impl(
    SeekSettings::class.java,
    "seekLockReinforcerDelayMS",
    "getSeekLockReinforcerDelayMS()J",
    0,
) {
    override fun get(receiver: Any?) = (receiver as SeekSettings).seekLockReinforcerDelayMS

    /**
     * Any Number is accepted and narrowed with toLong, so 2.7 becomes 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as SeekSettings).seekLockReinforcerDelayMS = (value as Number).toLong()
    }
}
