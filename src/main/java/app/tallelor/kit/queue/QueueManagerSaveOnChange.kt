package app.tallelor.kit.queue

import app.tallelor.kit.event.ArrayEvent
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.resources.models.QueueEntry

/**
 * Save the library when the queue contents are changed.
 */
internal suspend fun ProjectLibrary.saveOnChange(pair: Pair<Library.State, ArrayEvent<QueueEntry>>)
{
    // One save per call, so a burst of changes means a burst of saves.
    save()
}
