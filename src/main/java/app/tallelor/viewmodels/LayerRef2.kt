/*
 * Presents a bound PlayerViewModel's layer as a mutable property reference, reading and writing it
 * through Any-typed accessors.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.model.settings.PlayerViewSettings
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class LayerRef2(receiver: Any?) :
  MutablePropertyReference0Impl(receiver, PlayerViewModel::class.java, "layer",
    "getLayer()Lapp/tallelor/kit/model/settings/PlayerViewSettings\$Layer;", 0) {
  override fun get(): Any? = (receiver as PlayerViewModel).layer

  /**
   * Null or any non-Layer value throws on the cast before the model is touched.
   */
  override fun set(value: Any?) {
    (receiver as PlayerViewModel).layer = value as PlayerViewSettings.Layer
  }
}
