/*
 * Mirrors the project manager's isTransportEnabledFlow into the collector, or emits a single false
 * when no manager is given.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.projectManager.ProjectManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

private suspend inline fun FlowCollector<Boolean>.emitTransportEnabled(projectManager: ProjectManager?) {
    // emitAll suspends until the chosen flow completes.
    emitAll(projectManager?.isTransportEnabledFlow ?: flowOf(false))
}
