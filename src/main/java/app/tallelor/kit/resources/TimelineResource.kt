/*
 * A UniqueResource with a timeline position and its TimePoints; timePoint wraps one of its Time
 * properties.
 */
package app.tallelor.kit.resources

import app.tallelor.kit.audioEngine.Time
import kotlin.reflect.KProperty0

interface TimelineResource: Comparable<TimelineResource>, UniqueResource {

	val timePoints: List<TimePoint>
	val position: Time

	fun timePoint(timeProperty: KProperty0<Time>) = TimePoint(timeProperty, this)
}
