/*
 * Answers Android platform-version checks by comparing the running SDK level with the O, P and Q
 * version codes on every access, so nothing is cached.
 */
package app.tallelor.kit.util

import android.os.Build

class Device {
    companion object {
        val isAndroidPPlus: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

        val isAndroidQPlus: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        val isAndroidOPlus: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

        val isPreAndroidQ: Boolean
            get() = !isAndroidQPlus

        val isPreAndroidO: Boolean
            get() = !isAndroidOPlus

        /**
         * Returns the same value as isAndroidQPlus, so enhanced storage applies exactly on Q and
         * later.
         */
        fun usesEnhancedDeviceStorage(): Boolean = isAndroidQPlus
    }
}
