/*
 * Exposes layersIcon of a bound PlayerViewModel as a mutable Drawable property reference with
 * Any-typed get and set.
 */
package app.tallelor.viewmodels

import android.graphics.drawable.Drawable
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class LayersIconRef1(receiver: Any?) :
  MutablePropertyReference0Impl(receiver, PlayerViewModel::class.java, "layersIcon",
    "getLayersIcon()Landroid/graphics/drawable/Drawable;", 0) {
  override fun get(): Any? = (receiver as PlayerViewModel).layersIcon

  /**
   * Null or non-Drawable values make the cast throw.
   */
  override fun set(value: Any?) {
    (receiver as PlayerViewModel).layersIcon = value as Drawable
  }
}
