/*
 * Marks a moment on a timeline by reading a Time property from its owning TimelineResource on each
 * access, so the point moves when that property changes. Points sort by time, with ties broken by
 * resource order, while equality and hashing use time alone. START and END are fixed points on
 * pseudo resources at Time(0) and Time(-1).
 */
package app.tallelor.kit.resources

import app.tallelor.kit.audioEngine.Time
import kotlin.reflect.KProperty0

/**
 * Time Point is like a finger in the timeline
 */
class TimePoint(private val timeProperty: KProperty0<Time>, val resource: TimelineResource): Comparable<TimePoint> {

	/**
	 * Read through the property reference every time, never cached.
	 */
	val time: Time get() = timeProperty.get()
	val urid: URID get() = resource.urid

	/**
	 * Example: two points at the same time on different resources fall through to
	 * resource.compareTo for their order.
	 */
	override fun compareTo(other: TimePoint): Int {
		return time.compareTo(other.time)
				.let { if (it == 0) resource.compareTo(other.resource) else it }
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		if (time != (other as TimePoint).time) return false
		return true
	}

	override fun hashCode(): Int {
		return time.hashCode()
	}

	override fun toString(): String {
		return "${javaClass.simpleName}(${time.toStringFormat()}, ${urid.type})"
	}

	companion object {
		private val TimePointEnd = object: TimelineResource {
			override val urid = URID(AppScope.INVALID, "TimePointPseudo", "End")
			// Holds a property reference, so position is only read when the point's time is
			// accessed, after it has been set.
			override val timePoints = listOf(timePoint(this::position))
			override val position = Time(-1)

			override fun compareTo(other: TimelineResource): Int {
				return position.compareTo(other.position)
			}
		}
		/**
		 * Declared after TimePointEnd so that the object exists when the companion initialises
		 * END.
		 */
		val END = TimePoint(TimePointEnd::position, TimePointEnd)
		private val TimePointStart = object: TimelineResource {
			override val urid = URID(AppScope.INVALID, "TimePointPseudo", "Start")
			override val timePoints = listOf(timePoint(this::position))
			override val position = Time(0)

			override fun compareTo(other: TimelineResource): Int {
				return position.compareTo(other.position)
			}
		}
		val START = TimePoint(TimePointStart::position, TimePointStart)
	}

}
