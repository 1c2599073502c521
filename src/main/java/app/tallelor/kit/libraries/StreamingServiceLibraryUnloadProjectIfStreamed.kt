/*
 * Unloads the loaded project when its primary track has the APPLE_MUSIC or SPOTIFY scope, and can
 * warn the user first. It returns without effect when there is no project manager, no project, or
 * any other scope.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.tallelorKit
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.models.Project

internal suspend fun StreamingServiceLibrary<*, *>.unloadStreamedProject(andAlertUser: Boolean) {
    val projectManager: ProjectManager = TallelorKitComponent.tallelorKit.projectManager ?: return
    val project: Project = projectManager.project ?: return
    if (project.primaryTrack.scope !in listOf(AppScope.APPLE_MUSIC, AppScope.SPOTIFY)) {
        // project isn't streamed
        return
    }

    // When alerting, the function pushes a lost-connection warning whose cancel action does
    // nothing, then calls jsBridge.pause() before unloading.
    if (andAlertUser) {
        TallelorKitComponent.messageService.push(
            title = R.string.dialog_internet_connection_lost,
            desc = R.string.dialog_internet_connection_lost_message,
            severity = Severity.Warning,
            tags = tags(Tag.tallelor, Tag.tallelorKit),
            negative = MessageCallback(android.R.string.cancel,
                callback = {}
            )
        )
        jsBridge.pause()
    }
    // A streamed project reaches this line whether andAlertUser is true or false.
    TallelorKitComponent.tallelorKit.conductor.unloadProject()
}
