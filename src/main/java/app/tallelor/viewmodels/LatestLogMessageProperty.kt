/*
 * Bound mutable reference to PlayerViewModel.latestLogMessage, reading and writing the String on
 * the receiver given to the constructor.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class LatestLogMessageProperty(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    PlayerViewModel::class.java,
    "latestLogMessage",
    "getLatestLogMessage()Ljava/lang/String;",
    0
) {
    override fun get(): Any? = (receiver as PlayerViewModel).latestLogMessage

    /**
     * Null clears the message; a value that is not a String fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).latestLogMessage = value as String?
    }
}
