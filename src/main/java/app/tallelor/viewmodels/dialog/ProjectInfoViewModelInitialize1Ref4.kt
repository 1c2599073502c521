/*
 * Gives read-only access to a ProjectInfoViewModel's projectSettings through a bound property
 * reference, and the receiver must be that view model.
 */
package app.tallelor.viewmodels.dialog

import kotlin.jvm.internal.PropertyReference0Impl

internal class ProjectInfoViewModelInitialize1Ref4(receiver: Any?) : PropertyReference0Impl(receiver, ProjectInfoViewModel::class.java, "projectSettings", "getProjectSettings()Ljava/lang/String;", 0) {
	override fun get(): Any? = (this.receiver as ProjectInfoViewModel).projectSettings
}
