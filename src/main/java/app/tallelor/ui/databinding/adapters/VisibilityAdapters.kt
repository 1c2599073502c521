/*
 * Maps boolean bindings onto View visibility in three polarities: visible, invisible and gone. The
 * animated variants start a delayed transition on the direct parent and then call the matching
 * plain adapter, so the change animates. setAnimatedVisibility uses an AnimatedVisibility to
 * choose between its in and out transitions.
 */
package app.tallelor.ui.databinding.adapters

import android.view.View
import android.view.ViewGroup
import android.widget.Space

import androidx.databinding.BindingAdapter
import androidx.transition.TransitionManager

@BindingAdapter("android:visible")
fun booleanToVisible(view: View, condition: Boolean) {
	view.setVisibility(if(condition) View.VISIBLE else View.GONE)
}

@BindingAdapter("android:invisible")
fun booleanToInvisible(view: View, condition: Boolean) {
	view.setVisibility(if(condition) View.INVISIBLE else View.VISIBLE)
}

@BindingAdapter("android:gone")
fun booleanToGone(view: View, condition: Boolean) {
	view.setVisibility(if(condition) View.GONE else View.VISIBLE)
}

@BindingAdapter("android:animatedVisibility")
fun setAnimatedVisibility(view: View, visibility: AnimatedVisibility) {
	// The transition runs on the grandparent, so the view's parent must itself sit inside a
	// ViewGroup; a null transition uses the default.
	TransitionManager.beginDelayedTransition(view.parent.parent as ViewGroup,
		if(visibility.isVisible) visibility.transitionIn else visibility.transitionOut)

	view.setVisibility(
		if(visibility.isVisible)
			if(view is Space)
				View.INVISIBLE
			else
				View.VISIBLE
		else
			View.GONE
	)
}

@BindingAdapter("android:visibleAnimate")
fun booleanToVisibleAnimate(view: View, condition: Boolean) {
	TransitionManager.beginDelayedTransition(view.parent as ViewGroup)
	booleanToVisible(view, condition)
}

@BindingAdapter("android:invisibleAnimate")
fun booleanToInvisibleAnimate(view: View, condition: Boolean) {
	TransitionManager.beginDelayedTransition(view.parent as ViewGroup)
	booleanToInvisible(view, condition)
}

@BindingAdapter("android:goneAnimate")
fun booleanToGoneAnimate(view: View, condition: Boolean) {
	TransitionManager.beginDelayedTransition(view.parent as ViewGroup)
	booleanToGone(view, condition)
}
