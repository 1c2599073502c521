/*
 * Exposes latestLogMessageTint of a bound PlayerViewModel as a mutable property reference with
 * untyped get and set.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class LatestLogMessageTintRef1(receiver: Any?) :
  MutablePropertyReference0Impl(
    receiver, PlayerViewModel::class.java, "latestLogMessageTint", "getLatestLogMessageTint()I", 0
  ) {
  override fun get(): Any? = (receiver as PlayerViewModel).latestLogMessageTint

  /**
   * Any Number is accepted and narrowed with toInt.
   */
  override fun set(value: Any?) {
    (receiver as PlayerViewModel).latestLogMessageTint = (value as Number).toInt()
  }
}
