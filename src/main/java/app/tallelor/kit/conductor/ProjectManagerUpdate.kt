/*
 * Hands a newly built project manager to the conductor, but only while the calling coroutine scope
 * is still active.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.projectManager.ProjectManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.setProjectManagerIfActive(
    conductor: TallelorConductor,
    projectManager: ProjectManager
) {
    // A cancelled scope closes the manager here, since it is never assigned to the conductor.
    if (!isActive) {
        projectManager.close()
        return
    }
    // The assignment holds the lock on projectManagerSubject.
    synchronized(conductor.projectManagerSubject) {
        conductor.projectManager = projectManager
    }
}
