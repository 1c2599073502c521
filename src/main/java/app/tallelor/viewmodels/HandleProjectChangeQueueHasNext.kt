/*
 * Bound read-only reference to one PlayerViewModel's queueHasNextSong: get casts the captured
 * receiver and returns the flag boxed.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.PropertyReference0Impl

internal class HandleProjectChangeQueueHasNext(receiver: Any?) : PropertyReference0Impl(
    receiver,
    PlayerViewModel::class.java,
    "queueHasNextSong",
    "getQueueHasNextSong()Z",
    0
) {
    override fun get(): Any = (receiver as PlayerViewModel).queueHasNextSong
}
