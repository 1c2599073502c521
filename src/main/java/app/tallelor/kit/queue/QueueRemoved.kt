/*
 * Describes a removal: the manager, the entries left afterwards, and each removed entry's key,
 * value and index before removal.
 */
package app.tallelor.kit.queue

import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.QueueEntry
import java.util.UUID

public data class QueueRemoved(
  val manager: QueueManager,
  val items: List<QueueEntry>,
  val removedItems: List<RemovedItem>,
) {
  public data class RemovedItem(
    val key: UUID,
    val value: URID,
    val oldIndex: Int,
  )
}
