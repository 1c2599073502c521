/*
 * Bound mutable property reference to a SettingsDebugViewModel's cacheWaveformData flag, so the
 * flag can be passed where a KMutableProperty0 is expected.
 */
package app.tallelor.viewmodels.dialog.settings

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CacheWaveformDataRef(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        SettingsDebugViewModel::class.java,
        "cacheWaveformData",
        "getCacheWaveformData()Z",
        0,
    ) {
    override fun get() = (receiver as SettingsDebugViewModel).cacheWaveformData

    /**
     * Non-Boolean values fail the cast.
     */
    override fun set(value: Any?) {
        (receiver as SettingsDebugViewModel).cacheWaveformData = value as Boolean
    }
}
