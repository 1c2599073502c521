package app.tallelor.ui.utils

import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.ui.R

/**
 * Suspends until the push returns. The text goes in the description, the part that snackbars,
 * toasts and the player's status line show; the title is left empty.
 */
suspend fun MessageService.noInternetMessage(severity: Severity = Severity.Warning) {
    push(
            title = "",
            desc = R.string.no_internet_message,
            severity = severity,
            tags = tags(Tag.tallelor)
    )
}
