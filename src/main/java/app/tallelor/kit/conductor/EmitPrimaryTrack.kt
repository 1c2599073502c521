/*
 * Forwards the project's primary-track flow into this collector; a null project emits nothing and
 * returns at once.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.resources.models.Project
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow

suspend fun FlowCollector<Any?>.emitPrimaryTrack(
    project: Project?
) {
    emitAll(project?.getPrimaryTrackFlow() ?: emptyFlow())
}
