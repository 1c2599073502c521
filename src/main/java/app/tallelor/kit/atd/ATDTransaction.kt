/*
 * Represents a transaction whose songKey carries both its key and state; equality and hashing come
 * from the id, which must parse as a UUID.
 */
package app.tallelor.kit.atd

import java.util.UUID

data class ATDTransaction(override val id: String, private val songKey: String, override val user: String, override val created: Long): ATDTransactionBase
{
    // Keeps the first two colon-separated parts, so "song:abc:failed" gives "song:abc"; fewer than
    // two parts throws.
    override val key: String by lazy { songKey.split(':')[0] + ":" + songKey.split(':')[1] }
    override val state: TransactionState by lazy {
        // The last part decides the state, so "song:abc:failed" gives Failed.
        when (songKey.split(':').last())
        {
            "cancelled" -> TransactionState.Cancelled
            "failed" -> TransactionState.Failed
            else -> TransactionState.Normal
        }
    }
    override val uuid: UUID by lazy { UUID.fromString(this.id) }

    override fun equals(other: Any?): Boolean
    {
        val obj = other as? ATDTransactionBase
        return obj != null && obj.id == this.id
    }

    override fun hashCode(): Int
    {
        return uuid.hashCode()
    }

    companion object
    {
        fun fromID(id: String): ATDTransaction
        {
            return ATDTransaction(id, "song:$id", "", 0L)
        }
    }
}
