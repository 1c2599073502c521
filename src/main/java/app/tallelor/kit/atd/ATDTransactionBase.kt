/*
 * Shared transaction shape with derived dates and a 64-bit hash.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.audioEngine.Time
import java.util.Date
import java.util.UUID

interface ATDTransactionBase
{
    val id: String
    val key: String
    val user: String
    val created: Long

    val uuid: UUID
    val state: TransactionState

    val createdDate: Date
        get() = Date(created)
    // created counts milliseconds; ×1000 gives Time's microseconds.
    val createdTime: Time
        get() = Time(created * 1_000L)

    // XORs both UUID halves into one Long.
    fun hashCodeLong(): Long
    {
        return uuid.mostSignificantBits xor uuid.leastSignificantBits
    }
}
