/*
 * Exposes PlayerViewModel's songTitle as a readable, writable reference over an untyped receiver,
 * naming its getter by a no-argument, String-returning JVM descriptor.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to PlayerViewModel.songTitle
internal class SongTitleRef1(o: Any?) :
    MutablePropertyReference0Impl(o, PlayerViewModel::class.java, "songTitle", "getSongTitle()Ljava/lang/String;", 0) {
    /**
     * The receiver is cast on each read, so a wrong receiver type fails here with
     * ClassCastException.
     */
    override fun get(): Any? = (receiver as PlayerViewModel).songTitle
    /**
     * Null passes the cast; a non-String value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).songTitle = value as String?
    }

}
