/*
 * Binding for customHeight that sets a FrameLayout's height, animating the change when a
 * ScrollView ancestor exists.
 */
package app.tallelor.adapters.animationBindingAdpaters

import android.widget.FrameLayout
import android.widget.ScrollView

import androidx.databinding.BindingAdapter
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import app.tallelor.ui.utils.firstParent

@BindingAdapter("customHeight")
fun setLayoutHeight(view: FrameLayout, customHeight: Float) {
    // created dynamic height animation if the parent is a ScrollView
    (firstParent(view) { it is ScrollView }?.let { it as? ScrollView })?.let {
        // Started before the new height is set so ChangeBounds animates from the old bounds.
        TransitionManager.beginDelayedTransition(it, ChangeBounds())
    }

    view.layoutParams.run {
        // Zero or negative means wrap content; 240.7 becomes 240 pixels.
        height = if (customHeight > 0) customHeight.toInt() else FrameLayout.LayoutParams.WRAP_CONTENT
        view.layoutParams = this
    }
}
