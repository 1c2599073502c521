/*
 * Matches LatestLogMessageProperty: a bound get/set reference to the latestLogMessage String of a
 * single PlayerViewModel.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class LatestLogMessageProperty2(receiver: Any?) : MutablePropertyReference0Impl(
    receiver,
    PlayerViewModel::class.java,
    "latestLogMessage",
    "getLatestLogMessage()Ljava/lang/String;",
    0
) {
    override fun get(): Any? = (receiver as PlayerViewModel).latestLogMessage

    /**
     * Accepts null; anything other than a String throws at the cast.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).latestLogMessage = value as String?
    }
}
