/*
 * Carries one move: the manager, its entries after the move, the moved entry, and both indices.
 */
package app.tallelor.kit.queue

import app.tallelor.kit.resources.models.QueueEntry

public data class QueueMoved(
  val manager: QueueManager,
  val items: List<QueueEntry>,
  val item: QueueEntry,
  val from: Int,
  val to: Int,
)
