/*
 * Lets layouts bind a color int to the indicator color of a circular progress indicator.
 */
package app.tallelor.ui.databinding.adapters

import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter

import com.google.android.material.progressindicator.CircularProgressIndicator

@BindingAdapter("app:indicatorColor")
fun CircularProgressIndicator_IndicatorColor(view: CircularProgressIndicator, @ColorInt color: Int) {
	view.setIndicatorColor(color)
}
