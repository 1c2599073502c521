/*
 * Models a job's progress. fromMap builds a status from a loosely typed map through DemixService's
 * expect helpers, and updateFrom later patches it from string pairs. Unknown state or mode text
 * falls back to Created or Full. Durations are microsecond Time values converted from "m:s" text,
 * milliseconds or seconds, depending on the field.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.util.ALog
import kotlin.text.toFloatOrNull

data class ATDStatus(
    var status: State,
    var filename: String,
    var mode: Mode,
    var percent: Int?,
    var elapsed: Time?,
    var remains: Time?,
    var perform: Float?,
    var attempt: Int?,
    var complete: Time?,
    var ttl: Time
) {
    enum class State(val value: String) {
        Created("created"),
        Queued("queued"),
        Pending("pending"),
        Processing("processing"),
        Finalizing("finalizing"),
        Completed("completed"),
        Failed("failed");

        companion object {
            /**
             * Returns null for an unrecognised string, and callers pick the default.
             */
            fun fromValue(value: String) = entries.firstOrNull { it.value == value }
        }
    }

    enum class Mode(val value: String) {
        Full("full"),
        Vocals("vocals"),
        Other("other"),
        Bass("bass"),
        Drums("drums");

        companion object {
            fun fromValue(value: String) = entries.firstOrNull { it.value == value }
        }
    }

    /**
     * Fields absent from data keep their current values, and entries are applied in the map's
     * iteration order.
     */
    fun updateFrom(data: Map<String, String>) {
        for ((key, value) in data) {
            when (key) {
                "status" -> status = State.fromValue(value) ?: State.Created
                "filename" -> filename = value
                "mode" -> mode = Mode.fromValue(value) ?: Mode.Full
                "percent" -> percent = value.toInt()
                "elapsed" -> elapsed = toTime(value)
                "remains" -> remains = toTime(value)
                "perform" -> perform = value.toFloatOrNull()
                "attempt" -> attempt = value.toIntOrNull()
                "complete" -> complete = value.toLongOrNull()?.let { Time(it * 1000) }
                else -> {
                    // Other keys, ttl included, only log a warning.
                    val tag = this::class.java.canonicalName ?: this::class.java.simpleName
                    // 5 is the warning priority
                    ALog.println(5, tag, "Unknown ATD Status Field: $value")
                }
            }
        }
    }

    companion object {
        // Parses "minutes:seconds"; null or "?" yields zero.
        fun toTime(value: String?): Time {
            if (value == null || value == "?")
                return Time(0)
            // For "3:07" this gives 3 * 60,000,000 + 7 * 1,000,000 = 187,000,000 microseconds, and
            // text without a colon throws on times[1].
            val times = value.split(':')
            val minutes = Time(times[0].toInt() * 60000000L)
            val seconds = Time(times[1].toInt() * 1000000L)
            return Time(minutes.microseconds + seconds.microseconds)
        }

        fun fromMap(data: Map<String, *>?): ATDStatus? {
            // A null map yields null rather than a default status.
            data ?: return null

            // percent, perform, attempt and complete default to zero, but elapsed and remains stay
            // null when absent. ttl is read in seconds.
            return ATDStatus(
                State.fromValue(DemixService.expectString(data["status"]) ?: "") ?: State.Created,
                DemixService.expectString(data["filename"]) ?: "<undefined>",
                Mode.fromValue(DemixService.expectString(data["mode"]) ?: "") ?: Mode.Full,
                DemixService.expectLong(data["percent"])?.toInt() ?: 0,
                DemixService.expectString(data["elapsed"])?.let { toTime(it) },
                DemixService.expectString(data["remains"])?.let { toTime(it) },
                DemixService.expectString(data["perform"])?.toFloatOrNull() ?: 0f,
                DemixService.expectLong(data["attempt"])?.toInt() ?: 0,
                DemixService.expectLong(data["complete"])?.let { Time(it * 1000) } ?: Time(0),
                DemixService.expectLong(data["ttl"])?.let { Time(it * 1000000L) } ?: Time(0)
            )
        }
    }
}
