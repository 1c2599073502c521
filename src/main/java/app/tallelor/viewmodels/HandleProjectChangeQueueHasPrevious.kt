/*
 * Bound read-only reference to PlayerViewModel.queueHasPreviousSong: get casts the receiver
 * captured at construction and returns the flag.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.PropertyReference0Impl

internal class HandleProjectChangeQueueHasPrevious(receiver: Any?) : PropertyReference0Impl(
    receiver,
    PlayerViewModel::class.java,
    "queueHasPreviousSong",
    "getQueueHasPreviousSong()Z",
    0
) {
    override fun get(): Any = (receiver as PlayerViewModel).queueHasPreviousSong
}
