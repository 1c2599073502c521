package app.tallelor.ui.libraries

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags

internal class ErrorReport(private val error: String) {
    fun run() {
        // Logs the same error text as both leading arguments, at Error severity with tallelor tags.
        TallelorKitComponent.messageService.log(
            error,
            error,
            Severity.Error,
            Tag.tallelor.tags()
        )
    }
}
