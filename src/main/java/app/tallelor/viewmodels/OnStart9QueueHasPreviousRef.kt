/*
 * Exposes a bound PlayerViewModel's queueHasPreviousSong as a read-only property reference; get
 * returns it as a boxed Boolean.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.PropertyReference0Impl

private class OnStart9QueueHasPreviousRef(receiver: Any?) :
  PropertyReference0Impl(receiver, PlayerViewModel::class.java, "queueHasPreviousSong",
    "getQueueHasPreviousSong()Z", 0) {
  override fun get(): Any? = (receiver as PlayerViewModel).queueHasPreviousSong
}
