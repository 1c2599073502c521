/*
 * Calls tryPromptUser with true on the review manager and reports the outcome, success as an info
 * message and failure as an error message, both tagged.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.MainComponent
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push

internal suspend fun launchReviewUserPrompt() {
    val manager = MainComponent.reviewManager
    val done = manager.tryPromptUser(true)
    if (done) {
        MainComponent.messageService
            .push(Severity.Info)
            .desc("Success!")
            .tag("test")
            .send()
    } else {
        MainComponent.messageService
            .push(Severity.Error)
            .desc("Failed!")
            .tag("test")
            .send()
    }
}
