package app.tallelor.kit.queue

import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.resources.MutableResourceProvider

/**
 * Load queue from [library] once it has reached the [Library.State.CONNECTED] state.
 */
internal suspend fun QueueManager.loadOnState(library: ProjectLibrary, state: Library.State)
{
    // The cast throws unless library also implements MutableResourceProvider.
    loadQueue(library as MutableResourceProvider)
}
