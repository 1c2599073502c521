/*
 * An AnimatedVisibility with no custom transitions, so the animated visibility adapter falls back
 * to TransitionManager's default transition.
 */
package app.tallelor.ui.databinding.adapters

import androidx.transition.Transition

class DefaultAnimatedVisibility(override val isVisible: Boolean) :
	AnimatedVisibility {
	override val transitionIn: Transition? = null
	override val transitionOut: Transition? = null
}
