/*
 * Implements the conductor's project loader by handing loads and unloads to task objects, and
 * deletes a project by editing the resource of its scope. Loading runs on the default dispatcher
 * and unloading on the main one.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.audioEngine.interfaces.TransportProcessor
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.toMutable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TallelorProjectLoader(private val conductor: TallelorConductor) : TallelorConductor.ProjectLoader {

    override suspend fun loadProject(
        project: Project,
        transportProcessor: TransportProcessor,
        shouldBeginPlayback: Boolean
    ): ProjectManager? = withContext(Dispatchers.Default) {
        // The withContext scope is passed to the load task, and its result, possibly null, is
        // returned as the loaded manager.
        ProjectLoadTask(project, conductor, shouldBeginPlayback, transportProcessor).load(this)
    }

    override suspend fun deleteProject(project: Project) {
        // The URID scope names the resource holding the project; it is made mutable, the project
        // deregistered, then saved so the removal is stored.
        project.urid.scope.let { scope ->
            conductor.resourceManager.get(scope).toMutable().apply {
                deregister(project)
                save()
            }
        }
    }

    override suspend fun deleteProjects(project: List<Project>) {
        TODO("Not yet implemented")
    }

    override suspend fun unloadProject() = withContext(Dispatchers.Main) {
        // Returns whatever the unload task returns.
        ProjectUnloadTask(conductor).unload()
    }
}
