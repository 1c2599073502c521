/*
 * Binds the optional callback displayProjectInfo of one PlayerViewModel, so it can be read,
 * swapped or cleared through a reference.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class PlayerViewModelDisplayProjectInfo(receiver: Any?) :
    MutablePropertyReference0Impl(
        receiver,
        PlayerViewModel::class.java,
        "displayProjectInfo",
        "getDisplayProjectInfo()Lkotlin/jvm/functions/Function0;",
        0,
    ) {
    override fun get() = (receiver as PlayerViewModel).displayProjectInfo

    /**
     * The cast allows null, so setting null clears the callback.
     */
    override fun set(value: Any?) {
        (receiver as PlayerViewModel).displayProjectInfo = value as (() -> Unit)?
    }
}
