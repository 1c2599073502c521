package app.tallelor.kit.conductor

import app.tallelor.kit.resources.models.Project

/** Dequeues a single project from this conductor. */
internal suspend fun TallelorConductor.dequeueProject(project: Project) {
    // Wraps the single urid in a one-element array for dequeue.
    dequeue(*arrayOf(project.urid))
}
