/*
 * Same fields as QueueAdded plus an Int index; generated equals, hashCode and copy cover all four.
 */
package app.tallelor.kit.queue

import app.tallelor.kit.resources.models.QueueEntry

data class QueueInserted(val manager: QueueManager,
                         val items: List<QueueEntry>,
                         val addedItems: List<QueueEntry>,
                         val index: Int)
