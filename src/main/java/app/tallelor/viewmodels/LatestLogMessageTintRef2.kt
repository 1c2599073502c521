/*
 * Presents a bound PlayerViewModel's latestLogMessageTint as a mutable property reference, reading
 * and writing through Any-typed accessors.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class LatestLogMessageTintRef2(receiver: Any?) :
  MutablePropertyReference0Impl(
    receiver,
    PlayerViewModel::class.java,
    "latestLogMessageTint",
    "getLatestLogMessageTint()I",
    0
  ) {
  /**
   * The receiver must be a PlayerViewModel or the cast throws.
   */
  override fun get(): Any? = (receiver as PlayerViewModel).latestLogMessageTint

  override fun set(value: Any?) {
    (receiver as PlayerViewModel).latestLogMessageTint = (value as Number).toInt()
  }
}
