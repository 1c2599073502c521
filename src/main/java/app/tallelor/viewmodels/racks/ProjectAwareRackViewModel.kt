/*
 * Rack view model that must react when the current project manager changes, including to null.
 */
package app.tallelor.viewmodels.racks

import app.tallelor.kit.projectManager.ProjectManager

abstract class ProjectAwareRackViewModel : RackViewModel() {
    abstract fun onProjectChanged(projectManager: ProjectManager?)
}
