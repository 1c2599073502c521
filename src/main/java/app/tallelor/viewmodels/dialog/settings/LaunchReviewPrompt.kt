/*
 * Asks the review manager for review info, then launches the review flow with it and reports the
 * outcome through the message service as a tagged notification.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.MainComponent
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push

internal suspend fun launchReviewPrompt() {
    val manager = MainComponent.reviewManager
    val reviewInfo = manager.requestReviewInfo()
    // A null result stops here with a warning, so launchReview is never called without review
    // info.
    if (reviewInfo === null) {
        MainComponent.messageService
            .push(Severity.Warning)
            .title("Review Failed")
            .desc("reviewManager.requestReviewInfo() returned null")
            .tag("test")
            .send()
        return
    }

    val done = MainComponent.reviewManager.launchReview(reviewInfo)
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
