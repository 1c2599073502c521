/*
 * Unbound mutable reference to PlaybackSettings.transitionPause, taking the settings object per
 * call and boxing the Boolean on get.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.conductor.PlaybackSettings
import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OnStartTransitionPauseRef :
  MutablePropertyReference1Impl(PlaybackSettings::class.java, "transitionPause",
    "getTransitionPause()Z", 0) {
  override fun get(target: Any?): Any? {
    return (target as PlaybackSettings).transitionPause
  }

  /**
   * A null or non-Boolean value throws on the cast.
   */
  override fun set(target: Any?, value: Any?) {
    (target as PlaybackSettings).transitionPause = value as Boolean
  }
}
