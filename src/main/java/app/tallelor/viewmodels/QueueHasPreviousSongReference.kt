package app.tallelor.viewmodels

import kotlin.jvm.internal.PropertyReference0Impl

/**
 * Class to provide a way of referencing a getter of the queueHasPreviousSong from the player's view model
 *
 * @param receiver Receiver The PlayerViewModel referenced
 */
internal class QueueHasPreviousSongReference(receiver: Any?) : PropertyReference0Impl(receiver, PlayerViewModel::class.java, "queueHasPreviousSong", "getQueueHasPreviousSong()Z", 0) {
    /**
     * This reads the live property on every call, and the receiver must be a PlayerViewModel or
     * the cast throws.
     */
    override fun get(): Any {
        return (receiver as PlayerViewModel).queueHasPreviousSong
    }
}
