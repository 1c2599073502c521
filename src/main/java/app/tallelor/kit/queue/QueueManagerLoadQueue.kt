package app.tallelor.kit.queue

import app.tallelor.kit.libraries.ResourceAlreadyExists
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.models.Queue

/**
 * Load the queue from [resourceProvider], registering a new one if none exists.
 */
internal suspend fun QueueManager.loadQueue(resourceProvider: MutableResourceProvider)
{
    // A RuntimeException during lookup counts as a missing queue.
    var queue: Queue? = try {
        // try to get queue resource
        resourceProvider.get(Queue::class, QueueManager.QUEUE_URID) as Queue?
    } catch (e: RuntimeException) {
        null
    }

    if (queue == null) {
        // register new queue if it doesn't exist yet
        queue = try {
            // If the queue was registered elsewhere first, it is read back instead.
            resourceProvider.register(Queue(), QueueManager.QUEUE_URID.identifier, QueueManager.QUEUE_URID.parent) as Queue
        } catch (exists: ResourceAlreadyExists) {
            try {
                // try again
                resourceProvider.get(Queue::class, QueueManager.QUEUE_URID) as Queue?
            } catch (e: RuntimeException) {
                null
            }
        }
    }

    // When neither lookup nor registration yields a queue, nothing is restored.
    if (queue == null)
        return

    restoreQueue(queue)
}
