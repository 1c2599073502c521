/*
 * Reads a ProjectInfoViewModel's songArtist through a bound, read-only property reference, and any
 * other receiver fails the cast.
 */
package app.tallelor.viewmodels.dialog

import kotlin.jvm.internal.PropertyReference0Impl

internal class ProjectInfoViewModelProcessTrackRef4(receiver: Any?) : PropertyReference0Impl(receiver, ProjectInfoViewModel::class.java, "songArtist", "getSongArtist()Ljava/lang/String;", 0) {
	override fun get(): Any? = (this.receiver as ProjectInfoViewModel).songArtist
}
