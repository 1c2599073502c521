/*
 * Binds demixState of one PlayerViewModel so callers can read and write that integer through a
 * reference.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlayerViewModelDemixState1(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PlayerViewModel::class.java,
        "demixState",
        "getDemixState()I",
        0,
    ) {
    override fun get() = (receiver as PlayerViewModel).demixState

    /**
     * Number.toInt() narrows wider types: a Long of 3 becomes 3, a Float of 2.7 becomes 2.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).demixState = (value as Number).toInt()
    }
}
