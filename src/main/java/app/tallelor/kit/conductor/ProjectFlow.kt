/*
 * Turns a flow of project managers into a flow of their projects, one emission per upstream value.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.resources.models.Project
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProjectFlow(private val upstream: Flow<ProjectManager?>) : Flow<Project?> {
    override suspend fun collect(collector: FlowCollector<Project?>) {
        upstream.collect { projectManager ->
            collector.emit(projectManager?.project)
        }
    }
}
