/*
 * An AnimatedVisibility with explicit transitions, one for showing the view and one for hiding it.
 */
package app.tallelor.ui.databinding.adapters

import androidx.transition.Transition

class TransitionedVisibility(
	override val isVisible: Boolean,
	override val transitionIn: Transition?,
	override val transitionOut: Transition?
) :
	AnimatedVisibility
