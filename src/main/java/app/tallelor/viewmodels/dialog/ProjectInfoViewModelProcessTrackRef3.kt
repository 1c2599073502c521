/*
 * Reads a ProjectInfoViewModel's songTitle through a bound, read-only property reference, and any
 * other receiver fails the cast.
 */
package app.tallelor.viewmodels.dialog

import kotlin.jvm.internal.PropertyReference0Impl

internal class ProjectInfoViewModelProcessTrackRef3(receiver: Any?) : PropertyReference0Impl(receiver, ProjectInfoViewModel::class.java, "songTitle", "getSongTitle()Ljava/lang/String;", 0) {
	override fun get(): Any? = (this.receiver as ProjectInfoViewModel).songTitle
}
