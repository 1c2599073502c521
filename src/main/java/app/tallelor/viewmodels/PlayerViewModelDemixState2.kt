/*
 * Mutable reference over the integer demixState of the captured PlayerViewModel.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlayerViewModelDemixState2(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PlayerViewModel::class.java,
        "demixState",
        "getDemixState()I",
        0,
    ) {
    override fun get() = (receiver as PlayerViewModel).demixState

    /**
     * Accepts any Number and stores its Int value, so 1.0 becomes 1; other types throw at the
     * cast.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).demixState = (value as Number).toInt()
    }
}
