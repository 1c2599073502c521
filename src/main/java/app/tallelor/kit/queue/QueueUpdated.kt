/*
 * Carries the manager and a copy of the entries passed to its update notification.
 */
package app.tallelor.kit.queue

import app.tallelor.kit.resources.models.QueueEntry

public data class QueueUpdated(
  val manager: QueueManager,
  val items: List<QueueEntry>,
)
