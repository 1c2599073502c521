/*
 * Exposes the layer property of a bound PlayerViewModel as a mutable property reference whose get
 * and set take Any.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.model.settings.PlayerViewSettings
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class LayerRef1(receiver: Any?) :
  MutablePropertyReference0Impl(receiver, PlayerViewModel::class.java, "layer",
    "getLayer()Lapp/tallelor/kit/model/settings/PlayerViewSettings\$Layer;", 0) {
  override fun get(): Any? = (receiver as PlayerViewModel).layer

  /**
   * A value that is not a PlayerViewSettings.Layer, null included, makes the cast throw.
   */
  override fun set(value: Any?) {
    (receiver as PlayerViewModel).layer = value as PlayerViewSettings.Layer
  }
}
