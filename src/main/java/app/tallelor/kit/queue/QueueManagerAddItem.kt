package app.tallelor.kit.queue

import app.tallelor.kit.resources.models.QueueEntry

/** Add a QueueEntry to the queue */
internal suspend fun QueueManager.addItem(item: QueueEntry)
{
    // setState runs first, so the update is only sent after it returns.
    item.setState()
    notifyUpdate(listOf(item))
}
