/*
 * Exposes PlayerViewModel's songSubTitle as a readable, writable reference over an untyped
 * receiver, naming its getter by the JVM descriptor of a no-argument method returning String.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to PlayerViewModel.songSubTitle
internal class SongSubTitleRef1(o: Any?) :
    MutablePropertyReference0Impl(o, PlayerViewModel::class.java, "songSubTitle", "getSongSubTitle()Ljava/lang/String;", 0) {
    /**
     * The receiver is cast on each read, so a non-PlayerViewModel receiver fails here with
     * ClassCastException, not at construction.
     */
    override fun get(): Any? = (receiver as PlayerViewModel).songSubTitle
    /**
     * Null passes the cast; a non-String value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).songSubTitle = value as String?
    }

}
