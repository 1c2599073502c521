package app.tallelor.kit.projectManager

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

// Forwards the command manager's features only while enabled, otherwise a single null.
internal suspend fun FlowCollector<Any?>.emitCommandFeatures(
    enabled: Boolean,
    manager: ProjectManager,
) {
    // enabled is read once per call, so a later change needs a new collection.
    emitAll(if (enabled) manager.commandManager.featuresFlow else flowOf(null))
}
