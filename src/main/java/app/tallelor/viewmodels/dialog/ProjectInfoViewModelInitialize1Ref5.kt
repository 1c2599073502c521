/*
 * Gives read-only access to a ProjectInfoViewModel's projectAddedDate through a bound property
 * reference, casting the receiver on every read.
 */
package app.tallelor.viewmodels.dialog

import kotlin.jvm.internal.PropertyReference0Impl

internal class ProjectInfoViewModelInitialize1Ref5(receiver: Any?) : PropertyReference0Impl(receiver, ProjectInfoViewModel::class.java, "projectAddedDate", "getProjectAddedDate()Ljava/lang/String;", 0) {
	override fun get(): Any? = (this.receiver as ProjectInfoViewModel).projectAddedDate
}
