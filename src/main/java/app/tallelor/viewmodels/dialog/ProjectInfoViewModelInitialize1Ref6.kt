/*
 * Reads a ProjectInfoViewModel's projectLastPlayedDate through a bound, read-only property
 * reference, and any other kind of receiver fails the cast.
 */
package app.tallelor.viewmodels.dialog

import kotlin.jvm.internal.PropertyReference0Impl

internal class ProjectInfoViewModelInitialize1Ref6(receiver: Any?) : PropertyReference0Impl(receiver, ProjectInfoViewModel::class.java, "projectLastPlayedDate", "getProjectLastPlayedDate()Ljava/lang/String;", 0) {
	override fun get(): Any? = (this.receiver as ProjectInfoViewModel).projectLastPlayedDate
}
