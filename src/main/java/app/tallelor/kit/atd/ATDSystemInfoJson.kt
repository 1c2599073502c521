/*
 * Mirrors nullable snake_case limit fields and converts them to ATDSystemInfo, filling each
 * missing field from a fixed fallback.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.audioEngine.Time.Companion.days
import app.tallelor.kit.audioEngine.Time.Companion.seconds

data class ATDSystemInfoJson(
    var expiration_long: Long?,
    var expiration_short: Long?,
    var max_credits: Int?,
    var max_file_size: Long?,
    var max_duration: Long?,
    var max_attempts: Int?
)
{
    /**
     * Expirations are read as days and max_duration as seconds; the other fields pass through
     * unchanged.
     */
    fun toATDSystemInfo() = ATDSystemInfo(
        expiration_long?.days ?: EXPIRATION_LONG_FALLBACK.days,
        expiration_short?.days ?: EXPIRATION_SHORT_FALLBACK.days,
        max_credits ?: MAX_CREDITS_FALLBACK,
        max_file_size ?: MAX_FILE_SIZE_FALLBACK,
        max_duration?.seconds ?: MAX_DURATION_FALLBACK.seconds,
        max_attempts ?: MAX_ATTEMPTS_FALLBACK)

    companion object
    {
        // Fallbacks are in the units toATDSystemInfo applies, so 60 means 60 days.
        private const val EXPIRATION_LONG_FALLBACK = 60L
        private const val EXPIRATION_SHORT_FALLBACK = 30L
        private const val MAX_CREDITS_FALLBACK = 3
        // Equals 10 × 1024 × 1024.
        private const val MAX_FILE_SIZE_FALLBACK = 10_485_760L
        private const val MAX_DURATION_FALLBACK = 600L  // 10mins
        private const val MAX_ATTEMPTS_FALLBACK = 3
    }
}
