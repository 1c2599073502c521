package app.tallelor.kit.conductor

/**
 * Handles unloading the current project from the TallelorConductor.
 *
 * This task handles:
 * - Cleaning up the current ProjectManager via [TallelorConductor.cleanupProjectManager]
 * - Setting [TallelorConductor.projectManager] to null
 */
internal class ProjectUnloadTask(private val conductor: TallelorConductor) {

    /**
     * Unloads the current project by closing the ProjectManager and clearing the reference.
     */
    suspend fun unload() {
        // Nothing is done when no project is loaded.
        val pm = conductor.projectManager ?: return
        conductor.cleanupProjectManager(pm)
        // The reference is cleared only after cleanup finishes.
        conductor.projectManager = null
    }
}
