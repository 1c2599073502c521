/*
 * Works exactly like SongSubTitleRef1: reads and writes PlayerViewModel's songSubTitle through an
 * untyped receiver.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to PlayerViewModel.songSubTitle
internal class SongSubTitleRef2(o: Any?) :
    MutablePropertyReference0Impl(o, PlayerViewModel::class.java, "songSubTitle", "getSongSubTitle()Ljava/lang/String;", 0) {
    /**
     * A receiver that is not a PlayerViewModel is rejected only when read, with
     * ClassCastException.
     */
    override fun get(): Any? = (receiver as PlayerViewModel).songSubTitle
    /**
     * Null is stored as is; any non-String value throws before the property changes.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).songSubTitle = value as String?
    }

}
