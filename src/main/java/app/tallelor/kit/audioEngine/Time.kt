package app.tallelor.kit.audioEngine

import com.google.common.base.Stopwatch
import com.google.gson.KTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.roundToLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Represents a duration or timestamp with microsecond precision.
 *
 * The [Time] class is designed to handle time values in a flexible way,
 * providing conversions between various units (days, hours, etc.)
 * and supporting mathematical operations.
 *
 * @property microseconds The time value in microseconds.
 */
@JsonAdapter(Time.Adapter::class)
class Time(val microseconds: Long) : Comparable<Time> {

	/**
	 * ZERO and UNSET build a new instance on each access, so compare them with == (value
	 * equality), never with ===.
	 */
	companion object {
		/** A zero [Time] value (0 microseconds). */
		val ZERO get() = Time(0L)

		/** A "not set" [Time] value (-1 microseconds). */
		val UNSET get() = Time(-1L)

		/**
		 * These are Doubles so the as* getters keep fractions; Int and Long factories call
		 * toLong() first so the product is done in Long and cannot overflow Int.
		 */
		const val MICROS_IN_MILLI = 1_000.0
		const val MICROS_IN_SECOND = MICROS_IN_MILLI * 1_000
		const val MICROS_IN_MINUTE =  MICROS_IN_SECOND * 60
		const val MICROS_IN_HOUR =  MICROS_IN_MINUTE * 60
		const val MICROS_IN_DAY =  MICROS_IN_HOUR * 24

		private val defaultNearEpsilon = Time(1_000)

		/** The default epsilon value for near comparisons (1 millisecond). */
		val DEFAULT_NEAR_EPSILON get() = defaultNearEpsilon

		/**
		 * Creates a [Time] instance representing the current performance time.
		 * @return A [Time] object with the current performance time.
		 */
		fun performanceTime() = Time(System.nanoTime() / 1_000)

		/**
		 * Creates a [Time] instance representing the current system time.
		 * @return A [Time] object with the current system time in microseconds.
		 */
		fun now() = Time(System.currentTimeMillis() * 1_000)

		/**
		 * Creates a [Time] instance from nanoseconds.
		 * @param nanoseconds The time value in nanoseconds.
		 * @return A [Time] object with the corresponding microseconds.
		 */
		fun fromNanoseconds(nanoseconds: Long) = Time(nanoseconds / 1_000)

		fun fromDays(days: Double) = Time((days * MICROS_IN_DAY).toLong())

		fun fromDays(days: Int) = Time(days * MICROS_IN_DAY.toLong())

		fun fromDays(days: Long) = Time(days * MICROS_IN_DAY.toLong())

		fun fromHours(hours: Double) = Time((hours * MICROS_IN_HOUR).toLong())

		fun fromHours(hours: Int) = Time(hours * MICROS_IN_HOUR.toLong())

		fun fromMinutes(minutes: Double) = Time((minutes * MICROS_IN_MINUTE).toLong())

		fun fromMinutes(minutes: Int) = Time(minutes * MICROS_IN_MINUTE.toLong())

		/**
		 * Double seconds and milliseconds are rounded, while Double days, hours and minutes are
		 * truncated toward zero.
		 */
		inline fun fromSeconds(seconds: Double) = Time((seconds * MICROS_IN_SECOND).roundToLong())

		/**
		 * Period of one cycle: 60 Hz gives 1_000_000 / 60 = 16_666.67, rounded to 16_667 µs.
		 */
		inline fun fromHertz(hertz: Long) = Time((MICROS_IN_SECOND / hertz).roundToLong())

		inline fun fromHertz(hertz: Double) = Time((MICROS_IN_SECOND / hertz).roundToLong())

		fun fromSeconds(seconds: Int) = Time(seconds * MICROS_IN_SECOND.toLong())

		fun fromSeconds(seconds: Long) = Time(seconds * MICROS_IN_SECOND.toLong())

		fun fromMilliseconds(milliseconds: Double) = Time((milliseconds * MICROS_IN_MILLI).roundToLong())

		fun fromMilliseconds(milliseconds: Long) = Time(milliseconds * MICROS_IN_MILLI.toLong())

		fun days(days: Int) = fromDays(days)

		fun minutes(minutes: Int) = fromMinutes(minutes)

		fun seconds(seconds: Int) = fromSeconds(seconds)

		fun s(seconds: Int) = fromSeconds(seconds)

		fun milliseconds(milliseconds: Int) = fromMilliseconds(milliseconds.toLong())

		fun microseconds(microseconds: Long) = Time(microseconds)

		val Int.seconds: Time get() = fromSeconds(this)

		val Long.seconds: Time get() = fromSeconds(this)

		val Long.days: Time get() = fromDays(this)

		val Int.milliseconds: Time get() = fromMilliseconds(toLong())

		val Long.milliseconds: Time get() = fromMilliseconds(this)

		/**
		 * Parses a time string in the format "mm:ss.ms" and returns a [Time] instance.
		 * @param text The time string to parse.
		 * @return A [Time] object representing the parsed time, or [Time.UNSET] if parsing fails.
		 */
		fun parse(text: String): Time {
			// find() matches anywhere in the text, so "at 1:05.5 left" still parses.
			val regex = Regex("(\\d{1,2}):(\\d{1,2})(\\.\\d{1,3})?", RegexOption.IGNORE_CASE)
			val match = regex.find(text)
			// groupValues always has 4 entries on a match; an unmatched optional group shows up as
			// an empty string.
			if (match != null && match.groupValues.size in 3..4) {
				val minutes = match.groupValues[1].toDouble()
				val seconds = match.groupValues[2].toDouble()
				// The optional fraction group includes the dot, so it is a fraction of a second
				val milliseconds =
					if (match.groupValues[3].isNotEmpty()) match.groupValues[3].toDouble() * 1_000 else 0.0
				// "1:05.5" gives 60 s + 5 s + 500 ms = 65_500_000 µs.
				return fromMinutes(minutes) + fromSeconds(seconds) + fromMilliseconds(milliseconds)
			}
			// UNSET is -1 µs, which toString prints as UNSET.
			return UNSET
		}

		/**
		 * Measures the time taken to execute a block of code.
		 * @param block The block of code to execute.
		 * @return A [Time] object representing the duration of the block.
		 */
		inline fun measure(block: (stopwatch: Stopwatch) -> Unit): Time {
			val stopwatch = Stopwatch.createStarted()
			block(stopwatch)
			// The block may read the stopwatch while it runs; it is stopped only after the block
			// returns.
			val elapsed = stopwatch.stop().elapsed(TimeUnit.MICROSECONDS)
			return Time(elapsed)
		}

		/**
		 * Time left in one frame: at 60 Hz the frame is 16_666 µs, so 10 ms of work leaves 6_666
		 * µs. The result goes negative when the work outlasts the frame.
		 */
		fun calcFramePadding(start: Time, end: Time, frameHz: Double): Time {
			val frameTime = Time((MICROS_IN_SECOND / frameHz).toLong())
			return frameTime - (end - start).coerceAtLeast(ZERO)
		}

		suspend inline fun throttle(hertz: Int, noinline block: suspend () -> Unit) {
			// Wall-clock ms are measured around the block and the remainder is slept: at 30 Hz,
			// 33_333 µs minus 20 ms of work leaves a 13 ms delay. A non-positive delay returns at
			// once.
			val duration = (MICROS_IN_SECOND / hertz).toLong()
			val time = now().asMilliseconds.toLong()
			block()
			delay(Time(duration - (now().asMilliseconds.toLong() - time) * 1_000).asMilliseconds.toLong())
		}

		suspend inline fun throttle(hertz: Long, noinline block: suspend () -> Unit) {
			val duration = (MICROS_IN_SECOND / hertz).toLong()
			val time = now().asMilliseconds.toLong()
			block()
			delay(Time(duration - (now().asMilliseconds.toLong() - time) * 1_000).asMilliseconds.toLong())
		}

		suspend inline fun throttle(hertz: Double, noinline block: suspend () -> Unit) {
			val duration = (MICROS_IN_SECOND / hertz).toLong()
			val time = now().asMilliseconds.toLong()
			block()
			delay(Time(duration - (now().asMilliseconds.toLong() - time) * 1_000).asMilliseconds.toLong())
		}
	}



	/**
	 * The time in days.
	 */
	val asDays: Double get() = microseconds / MICROS_IN_DAY

	/**
	 * The time in hours.
	 */
	val asHours: Double get() = microseconds / MICROS_IN_HOUR

	/**
	 * The time in minutes.
	 */
	val asMinutes: Double get() = microseconds / MICROS_IN_MINUTE

	/**
	 * The time in seconds.
	 */
	val asSeconds: Double get() = microseconds / MICROS_IN_SECOND

	/**
	 * The time in milliseconds.
	 */
	val asMilliseconds: Double get() = microseconds / MICROS_IN_MILLI

	/**
	 * The time in whole milliseconds (truncated).
	 */
	val milliseconds: Long get() = microseconds / MICROS_IN_MILLI.toLong()
	

	/**
	 * Clamps the time value between a minimum and maximum [Time] value.
	 * @param min The minimum clamp value.
	 * @param max The maximum clamp value.
	 * @return A new [Time] instance with the clamped value.
	 */
	inline fun clamp(min: Time, max: Time) = microseconds.coerceIn(min.microseconds, max.microseconds).time

	/**
	 * Returns the maximum of the current [Time] and another [Time].
	 * @param other The other [Time] to compare.
	 * @return The larger [Time].
	 */
	inline fun max(other: Time) = maxOf(this, other).microseconds.time

	/**
	 * Returns the minimum of the current [Time] and another [Time].
	 * @param other The other [Time] to compare.
	 * @return The smaller [Time].
	 */
	inline fun min(other: Time) = minOf(this, other).microseconds.time

	/**
	 * Checks if the current [Time] is near (approximately equal to) another [Time].
	 * @param other The other [Time] to compare.
	 * @param epsilon The allowed difference between the two times (default is 1 millisecond).
	 * @return True if the times are near each other, false otherwise.
	 */
	fun near(other: Time, epsilon: Time = DEFAULT_NEAR_EPSILON) = absDiff(other) <= epsilon.microseconds

	/**
	 * Checks if the current [Time] is less than another [Time], with a tolerance for near equality.
	 * @param other The other [Time] to compare.
	 * @param epsilon The allowed difference for near equality (default is 1 millisecond).
	 * @return True if this [Time] is less, false otherwise.
	 */
	fun less(other: Time, epsilon: Time = DEFAULT_NEAR_EPSILON) = absDiff(other) > epsilon.microseconds && this < other

	/**
	 * Checks if the current [Time] is greater than another [Time], with a tolerance for near equality.
	 * @param other The other [Time] to compare.
	 * @param epsilon The allowed difference for near equality (default is 1 millisecond).
	 * @return True if this [Time] is greater, false otherwise.
	 */
	fun greater(other: Time, epsilon: Time = DEFAULT_NEAR_EPSILON) = absDiff(other) > epsilon.microseconds && this > other

	/**
	 * Checks if the current [Time] is less than or equal to another [Time], with a tolerance for near equality.
	 * @param other The other [Time] to compare.
	 * @param epsilon The allowed difference for near equality (default is 1 millisecond).
	 * @return True if this [Time] is less than or equal, false otherwise.
	 */
	fun lessEqual(other: Time, epsilon: Time = DEFAULT_NEAR_EPSILON) = absDiff(other) <= epsilon.microseconds || this < other

	/**
	 * Checks if the current [Time] is greater than or equal to another [Time], with a tolerance for near equality.
	 * @param other The other [Time] to compare.
	 * @param epsilon The allowed difference for near equality (default is 1 millisecond).
	 * @return True if this [Time] is greater than or equal, false otherwise.
	 */
	fun greaterEqual(other: Time, epsilon: Time = DEFAULT_NEAR_EPSILON) = absDiff(other) <= epsilon.microseconds || this > other

	/**
	 * Suspends the coroutine for the duration of this [Time] in milliseconds.
	 */
	suspend inline fun delay() = delay(this.asMilliseconds.toLong())


	/**
	 * Creates a [withTimeout] coroutine with a timeout based on the current [Time] in milliseconds.
	 * @param block The block to execute.
	 * @return The result of the block execution.
	 */
	suspend inline fun <R> withTimeout(noinline block: suspend CoroutineScope.() -> R): R {
		// Times under 1 ms truncate to a 0 ms timeout, which expires immediately.
		return kotlinx.coroutines.withTimeout(this.asMilliseconds.toLong(), block)
	}

	/**
	 * Calculates the absolute difference between this [Time] and another [Time].
	 * @param other The other [Time] to compare.
	 * @return The absolute difference in microseconds.
	 */
	inline fun absDiff(other: Time) = abs(microseconds - other.microseconds)

	/**
	 * Calculates the absolute difference between this [Time] and a time value in microseconds.
	 * @param microseconds The time value in microseconds.
	 * @return The absolute difference in microseconds.
	 */
	inline fun absDiff(microseconds: Long) = abs(this.microseconds - microseconds)

	/**
	 * Leaves this time alone if it is already at least padding away from time; otherwise moves it
	 * to time + padding or time - padding on the side it lies. On an exact tie defaultRight picks
	 * the side. Example: this 10_500, time 10_000, padding 1_000 gives 11_000.
	 */
	fun padRelativeTo(time: Time, padding: Time, defaultRight: Boolean = true) =
		padRelativeTo(time.microseconds, padding.microseconds, defaultRight)

	fun padRelativeTo(time: Time, padding: Long, defaultRight: Boolean = true) =
		padRelativeTo(time.microseconds, padding, defaultRight)

	/**
	 * Pads this [Time] relative to another [Time] based on a specified padding value.
	 * @param time The reference [Time].
	 * @param padding The padding value to apply.
	 * @param defaultRight Specifies the default side for padding.
	 * @return A new [Time] instance with the padding applied to it.
	 */
	fun padRelativeTo(time: Long, padding: Long, defaultRight: Boolean = true) =
		if (absDiff(time) >= padding) microseconds.time
		else if (defaultRight && time <= microseconds || !defaultRight && time < microseconds) (time + padding).time
		else (time - padding).time

	/** Compares the current [Time] to another [Time]. */
	override fun compareTo(other: Time): Int = microseconds.compareTo(other.microseconds)
	operator fun compareTo(other: Long): Int = microseconds.compareTo(other)
	inline infix fun equals(other: Long) = microseconds == other
	inline infix fun equals(other: Time) = microseconds == other.microseconds

	/**
	 * A Time also equals a Long holding the same microseconds.
	 */
	override inline fun equals(other: Any?): Boolean = when {
		this === other -> true
		other is Long -> microseconds == other
		other is Time -> microseconds == other.microseconds
		else -> false
	}

	/**
	 * Uses the Long's hash so that Times that compare equal hash alike.
	 */
	override fun hashCode(): Int {
		return this.microseconds.hashCode()
	}

	/**
	 * Formats this [Time] into a human-readable string.
	 * @param pattern The pattern to use for formatting (e.g., "MM:ss.mmm").
	 * @return A formatted string.
	 */
	fun toStringFormat(pattern: String = "MM:ss.mmm"): String {
		val millisInSecond = 1_000L
		val millisInMinute = millisInSecond * 60L
		val millisInHour = millisInMinute * 60L
		val millisInDay = millisInHour * 24L

		// Running total in milliseconds; each unit below takes its share and leaves the rest for
		// smaller units.
		var total = max(0.0, microseconds / MICROS_IN_MILLI)
		fun calc(by: Int): Int {
			val result = floor(total / by)
			total -= by * result
			return result.toInt()
		}

		fun pad(v: Int) = if (v < 10) "0$v" else "$v"
		// A unit is taken only when its letter is in the pattern, so larger units fold into the
		// next one present: 1 h 2 m 3 s with "MM:ss" prints "62:03".
		val days = if(pattern.contains('d')) calc(millisInDay.toInt()) else 0
		val hours = if(pattern.contains('h')) calc(millisInHour.toInt()) else 0
		val minutes = if(pattern.contains('M')) calc(millisInMinute.toInt()) else 0
		val seconds = if(pattern.contains('s')) calc(millisInSecond.toInt()) else 0


		// Double letters are replaced before single ones so "dd" is not read as two "d" fields.
		return pattern
			.replace("dd", pad(days))
			.replace("d", "$days")
			.replace("hh", pad(hours))
			.replace("h", "$hours")
			.replace("MM", pad(minutes))
			.replace("M", "$minutes")
			.replace("ss", pad(seconds))
			.replace("s", "$seconds").let { formatted ->
				Regex("(m+)").find(formatted)?.let { m ->
					var mm = when {
						// With seconds shown, only the milliseconds within the current second are
						// used; otherwise all whole milliseconds are.
						pattern.contains('s') -> floor(microseconds / MICROS_IN_MILLI % 1000).toInt()
						else -> floor(microseconds / MICROS_IN_MILLI).toInt()
					}.toString()
					if (mm.length < m.value.length)
						mm = mm.padStart(m.value.length, '0')
					if (Regex("[dhMs]").containsMatchIn(pattern))
						// When a larger unit is present the value is cut to the width of the "m"
						// run, keeping leading digits: 234 with "m" gives "2".
						mm = mm.substring(0, m.value.length)
					formatted.replace(m.value, mm)
				} ?: formatted
			}
	}

	/**
	 * Returns a simple string representation of this [Time] in "MM:ss" format.
	 * @return A simple time string.
	 */
	fun toSimpleStringFormat() = toStringFormat("MM:ss")

	/**
	 * Converts this [Time] to a [Date] instance.
	 * @return A [Date] representing the time in milliseconds.
	 */
	fun toDate() = Date((microseconds / MICROS_IN_MILLI).toLong())

	/**
	 * Returns a string representation of this [Time].
	 * @return A string representing the time.
	 */
	override fun toString() = "Time(${if(microseconds < 0) "UNSET" else toStringFormat()})"

	operator fun plus(other: Time) = Time(microseconds + other.microseconds)
	operator fun plus(otherMS: Long) = Time(microseconds + otherMS)

	operator fun minus(other: Time) = Time(microseconds - other.microseconds)
	operator fun minus(otherMS: Long) = Time(microseconds - otherMS)

	operator fun times(other: Time) = Time(microseconds * other.microseconds)
	operator fun times(other: Int) = Time(microseconds * other)
	operator fun times(other: Long) = Time(microseconds * other)
	/**
	 * Float and Double products truncate toward zero, while the matching divisions below round.
	 */
	operator fun times(other: Float) = Time((microseconds * other).toLong())
	operator fun times(other: Double) = Time((microseconds * other).toLong())

	/**
	 * Microseconds are divided as integers and the ratio is wrapped in a Time: 5 s / 2 s gives
	 * Time(2).
	 */
	operator fun div(other: Time) = Time(microseconds / other.microseconds)
	operator fun div(other: Int) = Time(microseconds / other)
	operator fun div(other: Long) = Time(microseconds / other)
	operator fun div(other: Float) = Time((microseconds / other).roundToLong())
	operator fun div(other: Double) = Time((microseconds / other).roundToLong())




	/**
	 * Written to and read from JSON as a bare microsecond count, so 1.5 s is 1500000.
	 */
	class Adapter : KTypeAdapter<Time>() {

		override fun JsonReader.deserialize(): Time {
			return Time(nextLong())
		}

		override fun JsonWriter.serialize(value: Time): JsonWriter {
			return this.value(value.microseconds)
		}
	}
}

/**
 * Converts a [Long] value to a [Time] instance (in microseconds).
 * @return A [Time] instance.
 */
inline val Long.time: Time
	get() =  Time(this)
