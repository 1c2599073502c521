/*
 * Abstract base for web-backed streaming registrations, where each subclass supplies its page URL
 * and execution-context key and builds its own login manager.
 */
package app.tallelor.libraries.registration

import app.tallelor.kit.web.StreamingServiceBridge
import app.tallelor.ui.utils.WebLoginManager

abstract class BaseStreamingLibraryRegistration<B : StreamingServiceBridge> : StreamingLibraryRegistrationInterface {
    abstract override fun createLoginManager(onCompleted: (success: Boolean) -> Unit): WebLoginManager
    /**
     * Both keys are protected and are read only by subclasses.
     */
    protected abstract val mainUrl: String
    protected abstract val executionContextKey: String
    private val lock = Unit
    private var bridge: B? = null
}
