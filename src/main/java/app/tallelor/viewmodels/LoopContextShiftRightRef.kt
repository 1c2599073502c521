/*
 * Wraps a NavigationProvider receiver as a no-argument function that calls its
 * onShiftLoopRightLongPress and returns the Unit result.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.FunctionReferenceImpl

private class LoopContextShiftRightRef(receiver: Any?) :
  FunctionReferenceImpl(0, receiver, PlayerViewModel.NavigationProvider::class.java, "onShiftLoopRightLongPress",
    "onShiftLoopRightLongPress()V", 0), Function0<Any?> {
  override fun invoke(): Any? =
    (this.receiver as PlayerViewModel.NavigationProvider).onShiftLoopRightLongPress()
}
