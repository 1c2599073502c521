/*
 * Works exactly like SongTitleRef1: reads and writes PlayerViewModel's songTitle through an
 * untyped receiver.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to PlayerViewModel.songTitle
internal class SongTitleRef2(o: Any?) :
    MutablePropertyReference0Impl(o, PlayerViewModel::class.java, "songTitle", "getSongTitle()Ljava/lang/String;", 0) {
    /**
     * A receiver that is not a PlayerViewModel is rejected only when read, with
     * ClassCastException.
     */
    override fun get(): Any? = (receiver as PlayerViewModel).songTitle
    /**
     * Null is stored as is; any non-String value throws before the property changes.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).songTitle = value as String?
    }

}
