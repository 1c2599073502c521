/*
 * Binds PlayerViewModel.demixProgress of one instance, exposing it as an Int-valued mutable
 * reference.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlayerViewModelDemixProgress1(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PlayerViewModel::class.java,
        "demixProgress",
        "getDemixProgress()I",
        0,
    ) {
    override fun get() = (receiver as PlayerViewModel).demixProgress

    /**
     * Any Number is accepted and truncated, so 42.9 stores 42 and 7L stores 7.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).demixProgress = (value as Number).toInt()
    }
}
