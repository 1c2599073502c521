/*
 * Wraps a NavigationProvider receiver as a no-argument function that calls its
 * onShiftLoopLeftLongPress and returns the Unit result.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.FunctionReferenceImpl

private class LoopContextShiftLeftRef(receiver: Any?) :
  FunctionReferenceImpl(0, receiver, PlayerViewModel.NavigationProvider::class.java, "onShiftLoopLeftLongPress",
    "onShiftLoopLeftLongPress()V", 0), Function0<Any?> {
  override fun invoke(): Any? =
    (this.receiver as PlayerViewModel.NavigationProvider).onShiftLoopLeftLongPress()
}
