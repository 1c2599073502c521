/*
 * Presents a bound PlayerViewModel's layersIcon as a mutable property reference over Any-typed get
 * and set.
 */
package app.tallelor.viewmodels

import android.graphics.drawable.Drawable
import kotlin.jvm.internal.MutablePropertyReference0Impl

private class LayersIconRef2(receiver: Any?) :
  MutablePropertyReference0Impl(
    receiver, PlayerViewModel::class.java, "layersIcon",
    "getLayersIcon()Landroid/graphics/drawable/Drawable;", 0
  ) {
  override fun get(): Any? = (receiver as PlayerViewModel).layersIcon

  /**
   * The value must be a non-null Drawable, or the cast throws.
   */
  override fun set(value: Any?) {
    (receiver as PlayerViewModel).layersIcon = value as Drawable
  }
}
