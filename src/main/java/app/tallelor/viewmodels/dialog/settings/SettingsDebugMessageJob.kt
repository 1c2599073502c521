/*
 * Holds one test message and, when run, pushes it through the shared message service tagged with
 * "test" plus the given tag.
 */
package app.tallelor.viewmodels.dialog.settings

import app.tallelor.MainComponent
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.tags

private class SettingsDebugMessageJob(
    private val title: String,
    private val desc: String,
    private val severity: Severity,
    private val tag: String,
    private val pos: MessageCallback,
    private val neg: MessageCallback,
    private val neu: MessageCallback,
) {
    /**
     * The three callbacks are passed unchanged as the message's positive, negative and neutral
     * actions.
     */
    suspend fun run() {
        MainComponent.messageService.push(
            title = title,
            desc = desc,
            severity = severity,
            tags = tags("test", tag),
            positive = pos,
            negative = neg,
            neutral = neu,
        )
    }
}
