/*
 * Gives a target visibility plus optional transitions to play when a view is shown or hidden.
 */
package app.tallelor.ui.databinding.adapters

import androidx.transition.Transition

interface AnimatedVisibility {
	val isVisible: Boolean
	val transitionIn: Transition?
	val transitionOut: Transition?
}
