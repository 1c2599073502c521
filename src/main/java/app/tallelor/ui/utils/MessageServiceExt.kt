package app.tallelor.ui.utils

import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.ui.R

/**
 * Suspends until the push returns. The title is a string resource id and the body is left empty.
 */
suspend fun MessageService.noInternetMessage(severity: Severity = Severity.Warning) {
    push(
            desc = "",
            title = R.string.no_internet_message,
            severity = severity,
            tags = tags(Tag.tallelor)
    )
}
