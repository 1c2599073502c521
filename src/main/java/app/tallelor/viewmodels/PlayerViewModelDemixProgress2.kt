/*
 * Reference reading and writing the integer demixProgress of the PlayerViewModel passed in.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlayerViewModelDemixProgress2(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PlayerViewModel::class.java,
        "demixProgress",
        "getDemixProgress()I",
        0,
    ) {
    override fun get() = (receiver as PlayerViewModel).demixProgress

    /**
     * Boxed values go through Number.toInt(), e.g. a Double of 99.5 is written as 99; a non-Number
     * throws.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).demixProgress = (value as Number).toInt()
    }
}
