/*
 * Lets generic code read and write SettingsDebugViewModel.backupsUseShorterTimes through a bound
 * mutable property reference, casting the stored receiver on each access.
 */
package app.tallelor.viewmodels.dialog.settings

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class BackupsUseShorterTimesRef(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        SettingsDebugViewModel::class.java,
        "backupsUseShorterTimes",
        "getBackupsUseShorterTimes()Z",
        0,
    ) {
    override fun get() = (receiver as SettingsDebugViewModel).backupsUseShorterTimes

    /**
     * The value must be a Boolean, or the cast fails.
     */
    override fun set(value: Any?) {
        (receiver as SettingsDebugViewModel).backupsUseShorterTimes = value as Boolean
    }
}
