/*
 * Unbound mutable property reference to PlaybackSettings.repeatState; the settings object is
 * supplied on each get or set rather than captured.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.conductor.PlaybackSettings
import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OnStartRepeatStateRef :
  MutablePropertyReference1Impl(PlaybackSettings::class.java, "repeatState",
    "getRepeatState()Lapp/tallelor/kit/conductor/PlaybackSettings\$Repeat;", 0) {
  override fun get(target: Any?): Any? = (target as PlaybackSettings).repeatState

  /**
   * Both target and value are cast, so a wrong type or null throws.
   */
  override fun set(target: Any?, value: Any?) {
    (target as PlaybackSettings).repeatState = value as PlaybackSettings.Repeat
  }
}
