package app.tallelor.kit.queue

import app.tallelor.kit.resources.models.QueueEntry

/** Append all Items to the queue */
internal suspend fun QueueManager.addAll(items: List<QueueEntry>)
{
    // Each item gets its own update, in list order; an empty list sends none.
    items.forEach { item ->
        item.setState()
        notifyUpdate(listOf(item))
    }
}
