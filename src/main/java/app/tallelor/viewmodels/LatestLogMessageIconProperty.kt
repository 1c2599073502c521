/*
 * Bound mutable reference to PlayerViewModel.latestLogMessageIcon, reading and writing the
 * Drawable on the receiver passed to the constructor.
 */
package app.tallelor.viewmodels

import android.graphics.drawable.Drawable
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class LatestLogMessageIconProperty(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    PlayerViewModel::class.java,
    "latestLogMessageIcon",
    "getLatestLogMessageIcon()Landroid/graphics/drawable/Drawable;",
    0
) {
    override fun get(): Any? = (receiver as PlayerViewModel).latestLogMessageIcon

    /**
     * Null clears the icon; a value that is not a Drawable fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).latestLogMessageIcon = value as Drawable?
    }
}
