/*
 * Exposes a bound PlayerViewModel's queueHasNextSong as a read-only property reference; get
 * returns the boxed Boolean.
 */
package app.tallelor.viewmodels

import kotlin.jvm.internal.PropertyReference0Impl

private class OnStart3QueueHasNextRef(receiver: Any?) :
  PropertyReference0Impl(receiver, PlayerViewModel::class.java, "queueHasNextSong",
    "getQueueHasNextSong()Z", 0) {
  override fun get(): Any? = (receiver as PlayerViewModel).queueHasNextSong
}
