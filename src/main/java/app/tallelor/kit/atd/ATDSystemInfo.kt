/*
 * Holds service limits as typed values.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.audioEngine.Time

data class ATDSystemInfo(
    val expirationLong: Time,
    val expirationShort: Time,
    val maxCredits: Int,
    val maxFileSize: Long,
    val maxDuration: Time,
    val maxAttempts: Int)
{
    /**
     * Computed once on first use; for example, 60 days minus 30 days gives 30 days.
     */
    val expirationDelta: Time by lazy { Time(this.expirationLong.microseconds - this.expirationShort.microseconds) }
}
