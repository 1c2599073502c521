/*
 * Holds one transaction's full record. fromMap builds it from a loosely typed map, with a fallback
 * for each missing field, and updatedFrom refreshes it from a status snapshot. Id, uuid and state
 * are derived lazily from the '*'-separated key, and equality follows the id.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.audioEngine.Time
import java.util.UUID

data class ATDTransactionExpanded(
  override val created:  Long,
  private val songKey: String,
  val ttl: Time,
  val status: ATDStatus.State,
  val mode: ATDStatus.Mode,
  val filename: String,
  val remains: Time?,
  val percent: Int?,
  override val user: String
): ATDTransactionBase {

  // the id is the second segment of the key
  override val id: String by lazy { songKey.split('*').get(1) }
  /**
   * Throws if the second key segment is not a UUID string, and hashCode depends on this value.
   */
  override val uuid by lazy { UUID.fromString(id) }

  override val key: String get() { return songKey }

  // the last segment of the key marks a cancelled or failed transaction
  override val state: TransactionState by lazy {
    when (songKey.split('*').last()){
      "cancelled" -> TransactionState.Cancelled
      "failed" -> TransactionState.Failed
      else -> TransactionState.Normal
    }
  }

  /**
   * Matches any ATDTransactionBase with the same id, even one of a different class.
   */
  override fun equals(other: Any?): Boolean {
    return other is ATDTransactionBase && other.id == this.id
  }
 override fun hashCode(): Int {
     return uuid.hashCode()
 }

  /**
   * Copies ttl, status, remains and percent from the snapshot, and keeps key, mode, filename,
   * created and user.
   */
  fun updatedFrom (status: ATDStatus):ATDTransactionExpanded {
    return ATDTransactionExpanded(
      created,
      songKey,
      status.ttl,
      status.status,
      mode,
      filename,
      status.remains,
      status.percent,
      user
    )
  }

  companion object {

    fun fromMap (data: Map<String, Any>): ATDTransactionExpanded {
      // The ttl is multiplied by 1_000_000 before becoming a Time, so 3 gives Time(3000000). A
      // missing percent stays null.
      return ATDTransactionExpanded(
        created = DemixService.expectLong(data["created"]) ?: 0,
        songKey = DemixService.expectString(data["key"]) ?: "",
        ttl = DemixService.expectLong(data["ttl"])?.let { Time(it * 1_000_000) } ?: Time( 0),
        status = DemixService.expectString(data["status"])?.let { ATDStatus.State.fromValue(it) } ?: ATDStatus.State.Pending,
        mode = DemixService.expectString(data["mode"])?.let { ATDStatus.Mode.fromValue(it) } ?: ATDStatus.Mode.Full,
        filename = DemixService.expectString(data["filename"]) ?: "",
        remains = ATDStatus.toTime( DemixService.expectString(data["remains"])) ,
        percent = DemixService.expectLong(data["percent"])?.toInt() ,
        user = DemixService.expectString(data["userid"]) ?: ""
      )
    }
  }

}
