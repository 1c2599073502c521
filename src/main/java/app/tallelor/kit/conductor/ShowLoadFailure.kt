/*
 * Hands a failed load to the optional failedLoadHandler first. If the handler does not claim it,
 * pushes an error message with three choices: positive from positiveMessage, negative to dequeue
 * the project, and neutral to open the handler's project info dialog.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.audioEngine.AudioEngine
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.QueueEntry

internal suspend fun TallelorConductor.showLoadFailure(
    project: Project,
    failedAppScope: AppScope?,
    error: Throwable,
    queueEntry: QueueEntry,
    title: String,
    message: String,
) {
    // First let the injected handler deal with the issue; if it reports the error as handled, stop here, else show an error message to the user
    if (failedLoadHandler?.handleError(project, failedAppScope, error) == true) {
        // A handler that returns false, or no handler at all, falls through to the message.
        return
    }

    TallelorKitComponent.messageService.push(
        title,
        message,
        Severity.Error,
        tags(Tag.tallelor, Tag.AudioEngine, failedAppScope ?: "unknown-scope"),
        positive = positiveMessage(error, queueEntry, project),
        negative = MessageCallback(R.string.audioEngine_loadFailed_dequeueOption) {
            // Runs only when the user picks the dequeue option, removing this project's urid from
            // the conductor.
            dequeueProject(project)
        },
        neutral = failedLoadHandler?.let { handler ->
            MessageCallback(R.string.audioEngine_loadFailed_projectInfoOption) {
                // The project info option exists only when a handler is set; otherwise neutral is
                // null.
                displayProjectInfo(handler, project)
            }
        },
    )
}
