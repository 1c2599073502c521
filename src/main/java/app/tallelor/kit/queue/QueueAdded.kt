/*
 * Data class bundling a QueueManager with items and addedItems lists; equality compares all three.
 */
package app.tallelor.kit.queue

import app.tallelor.kit.resources.models.QueueEntry

data class QueueAdded(val manager: QueueManager,
                      val items: List<QueueEntry>,
                      val addedItems: List<QueueEntry>)
