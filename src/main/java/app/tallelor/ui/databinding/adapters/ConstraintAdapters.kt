/*
 * Lets layouts bind a Double guideline percent, narrowing it to the Float that Guideline takes, so
 * 0.25 becomes 0.25f.
 */
package app.tallelor.ui.databinding.adapters

import androidx.constraintlayout.widget.Guideline
import androidx.databinding.BindingAdapter

@BindingAdapter("layout_constraintGuide_percent")
fun doubleToPercent(view: Guideline, value: Double) {
	view.setGuidelinePercent(value.toFloat())
}
