/*
 * Streaming registrations narrow the exposed library to a StreamingServiceLibrary of any type
 * arguments and create a login manager for each completion callback.
 */
package app.tallelor.libraries.registration

import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.libraries.registration.Registration
import app.tallelor.ui.utils.WebLoginManager

interface StreamingLibraryRegistrationInterface : Registration {
    override val library: StreamingServiceLibrary<*, *>
    fun createLoginManager(onCompleted: (success: Boolean) -> Unit): WebLoginManager
}
