/*
 * Removes the loaded project's URID from the queue, then unloads the project; with no project
 * loaded it throws RuntimeException before touching either.
 */
package app.tallelor.kit.conductor.directive

class UnloadCurrentProjectCommand : ConductorCommand() {
    @Throws(InterruptedException::class)
    override suspend fun execute(): Any? {
        val projectManager = conductor.projectManager
            ?: throw RuntimeException("No project loaded")

        val currentUrid = projectManager.project.urid

        queueManager.remove(currentUrid)

        conductor.unloadProject()
        return null
    }
}
