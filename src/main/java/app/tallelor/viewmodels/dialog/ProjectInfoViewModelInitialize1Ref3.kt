/*
 * Lets a ProjectInfoViewModel's projectNotes be read and assigned through a bound mutable property
 * reference.
 */
package app.tallelor.viewmodels.dialog

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ProjectInfoViewModelInitialize1Ref3(receiver: Any?) : MutablePropertyReference0Impl(receiver, ProjectInfoViewModel::class.java, "projectNotes", "getProjectNotes()Ljava/lang/String;", 0) {
	override fun get(): Any? = (this.receiver as ProjectInfoViewModel).projectNotes
	/**
	 * Assigning anything but a non-null String fails the cast and throws.
	 */
	override fun set(value: Any?) {
		(this.receiver as ProjectInfoViewModel).projectNotes = value as String
	}
}
