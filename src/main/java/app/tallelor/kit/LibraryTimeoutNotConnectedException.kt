/*
 * Error for a library that timed out while waiting to connect. The message gives its name and
 * state.
 */
package app.tallelor.kit

import app.tallelor.kit.TallelorKitComponent.Companion.getString
import app.tallelor.kit.libraries.Library

class LibraryTimeoutNotConnectedException(library: Library, state: Library.State): RuntimeException(
		getString(R.string.conductor_error_timeoutOccurredWhileWaitingForLibrary, library.localizedName, state.toString())
)
