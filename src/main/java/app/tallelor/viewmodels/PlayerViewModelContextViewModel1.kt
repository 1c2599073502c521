/*
 * Binds PlayerViewModel.contextViewModel to one receiver instance so the reference can read or
 * replace that view model's ContextViewModel.
 */
package app.tallelor.viewmodels

import app.tallelor.viewmodels.controls.playerContext.ContextViewModel
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlayerViewModelContextViewModel1(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PlayerViewModel::class.java,
        "contextViewModel",
        "getContextViewModel()Lapp/tallelor/viewmodels/controls/playerContext/ContextViewModel;",
        0,
    ) {
    override fun get() = (receiver as PlayerViewModel).contextViewModel

    /**
     * The receiver and value casts both run before assignment; null or a wrong type throws and
     * leaves the field unchanged.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).contextViewModel = value as ContextViewModel
    }
}
