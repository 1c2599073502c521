/*
 * Builds a suspend action that seeks the transport to region handle A, read from the project each
 * time it runs.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.projectManager.features.TransportFeature
import app.tallelor.kit.resources.models.Project

internal fun regionSeekAction(
        transport: TransportFeature,
        project: Project,
): suspend () -> Unit = {
    transport.seekTo(project.markup.regionHandlePositionA)
}
