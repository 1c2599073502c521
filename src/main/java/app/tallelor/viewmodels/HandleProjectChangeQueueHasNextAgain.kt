/*
 * A second bound reference to PlayerViewModel.queueHasNextSong that behaves the same as
 * HandleProjectChangeQueueHasNext, reading the flag from its captured receiver.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.PropertyReference0Impl

internal class HandleProjectChangeQueueHasNextAgain(receiver: Any?) : PropertyReference0Impl(
    receiver,
    PlayerViewModel::class.java,
    "queueHasNextSong",
    "getQueueHasNextSong()Z",
    0
) {
    override fun get(): Any = (receiver as PlayerViewModel).queueHasNextSong
}
