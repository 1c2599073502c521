/*
 * Turns an actioned project into a user message. It reads the project's validation state and picks
 * a message text for that state. For every state other than no-internet or missing, it also starts
 * playback through the navigation provider before the message is sent. It is a suspending function
 * of a coroutine scope, but it never uses the scope.
 */
package app.tallelor.viewmodels

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.push
import app.tallelor.kit.resources.models.Project
import kotlinx.coroutines.CoroutineScope

internal class ItemActionedHandler(
    private val model: ProjectListViewModel,
    private val project: Project
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        handle()
    }

    /**
     * Sends a message for [project] based on its validation state and plays it
     * when it is neither missing nor lacking internet.
     */
    suspend fun handle() {
        // Reads the current value once instead of collecting, so a later change of state does not
        // alter this message.
        val state = model.config.validationService.let { service ->
            service.validationFlow(project.urid).value
        }
        MainComponent.messageService.push(Severity.Info)
            .tags(Tag("projects"))
            .apply {
                when (state) {
                    ProjectValidator.State.NO_INTERNET -> {
                        desc(R.string.dialog_streaming_no_internet)
                    }
                    ProjectValidator.State.MISSING -> {
                        desc(R.string.dialog_file_missing)
                    }
                    else -> {
                        desc(R.string.browser_library_opened_existing)
                        model.config.navigationProvider.playNow(project.urid)
                    }
                }
            }
            .send()
    }
}
