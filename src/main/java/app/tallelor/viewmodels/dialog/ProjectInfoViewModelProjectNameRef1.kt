/*
 * Lets a ProjectInfoViewModel's projectName be read and assigned through a bound mutable property
 * reference, casting the receiver on every call.
 */
package app.tallelor.viewmodels.dialog

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ProjectInfoViewModelProjectNameRef1(receiver: Any?) : MutablePropertyReference0Impl(receiver, ProjectInfoViewModel::class.java, "projectName", "getProjectName()Ljava/lang/String;", 0) {
	override fun get(): Any? = (this.receiver as ProjectInfoViewModel).projectName
	/**
	 * Assigning null or a non-String value fails the cast and throws.
	 */
	override fun set(value: Any?) {
		(this.receiver as ProjectInfoViewModel).projectName = value as String
	}
}
