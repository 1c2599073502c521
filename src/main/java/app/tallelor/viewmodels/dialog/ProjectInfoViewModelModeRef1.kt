/*
 * Lets a ProjectInfoViewModel's mode, an ATDStatus.Mode, be read and assigned through a bound
 * mutable property reference, casting the receiver on each call.
 */
package app.tallelor.viewmodels.dialog

import app.tallelor.kit.atd.ATDStatus
import kotlin.jvm.internal.MutablePropertyReference0Impl

/** A property of app.tallelor.viewmodels.dialog.ProjectInfoViewModel */
internal class ProjectInfoViewModelModeRef1(receiver: Any?) : MutablePropertyReference0Impl(receiver, ProjectInfoViewModel::class.java, "mode", "getMode()Lapp/tallelor/kit/atd/ATDStatus\$Mode;", 0) {
	override fun get(): Any? = (this.receiver as ProjectInfoViewModel).mode
	/**
	 * Only a non-null ATDStatus.Mode passes the cast, and any other value throws.
	 */
	override fun set(value: Any?) {
		(this.receiver as ProjectInfoViewModel).mode = value as ATDStatus.Mode
	}
}
