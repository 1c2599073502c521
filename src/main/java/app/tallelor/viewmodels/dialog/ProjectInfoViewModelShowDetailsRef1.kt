/*
 * Lets a ProjectInfoViewModel's Boolean showDetails be read and assigned through a bound mutable
 * property reference.
 */
package app.tallelor.viewmodels.dialog

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ProjectInfoViewModelShowDetailsRef1(receiver: Any?) : MutablePropertyReference0Impl(receiver, ProjectInfoViewModel::class.java, "showDetails", "getShowDetails()Z", 0) {
	override fun get(): Any? = (this.receiver as ProjectInfoViewModel).showDetails
	/**
	 * set accepts only a non-null Boolean, and anything else makes the cast throw.
	 */
	override fun set(value: Any?) {
		(this.receiver as ProjectInfoViewModel).showDetails = value as Boolean
	}
}
