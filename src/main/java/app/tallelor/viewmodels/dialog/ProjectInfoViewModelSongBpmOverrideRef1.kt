/*
 * Lets a ProjectInfoViewModel's songBpmOverride, held as a String rather than a number, be read
 * and assigned through a bound mutable property reference.
 */
package app.tallelor.viewmodels.dialog

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class ProjectInfoViewModelSongBpmOverrideRef1(receiver: Any?) : MutablePropertyReference0Impl(receiver, ProjectInfoViewModel::class.java, "songBpmOverride", "getSongBpmOverride()Ljava/lang/String;", 0) {
	override fun get(): Any? = (this.receiver as ProjectInfoViewModel).songBpmOverride
	/**
	 * set needs a non-null String, so passing a numeric value fails the cast.
	 */
	override fun set(value: Any?) {
		(this.receiver as ProjectInfoViewModel).songBpmOverride = value as String
	}
}
