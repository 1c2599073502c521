/*
 * A reference over the contextViewModel property of a single PlayerViewModel, captured when the
 * object is built.
 */
package app.tallelor.viewmodels

import app.tallelor.viewmodels.controls.playerContext.ContextViewModel
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlayerViewModelContextViewModel2(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PlayerViewModel::class.java,
        "contextViewModel",
        "getContextViewModel()Lapp/tallelor/viewmodels/controls/playerContext/ContextViewModel;",
        0,
    ) {
    override fun get() = (receiver as PlayerViewModel).contextViewModel

    /**
     * Assignment only happens once both casts succeed; a null value throws because the target type
     * is non-null.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).contextViewModel = value as ContextViewModel
    }
}
