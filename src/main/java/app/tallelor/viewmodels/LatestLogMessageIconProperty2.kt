/*
 * The same bound mutable reference to PlayerViewModel.latestLogMessageIcon as
 * LatestLogMessageIconProperty, with get and set working the same way.
 */
package app.tallelor.viewmodels

import android.graphics.drawable.Drawable
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class LatestLogMessageIconProperty2(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    PlayerViewModel::class.java,
    "latestLogMessageIcon",
    "getLatestLogMessageIcon()Landroid/graphics/drawable/Drawable;",
    0
) {
    override fun get(): Any? = (receiver as PlayerViewModel).latestLogMessageIcon

    /**
     * Stores null as given and throws ClassCastException for any value that is not a Drawable.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).latestLogMessageIcon = value as Drawable?
    }
}
