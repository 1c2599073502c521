/*
 * Error for a streaming service that is not connected. The message is built from a resource string
 * and the library name.
 */
package app.tallelor.kit

import app.tallelor.kit.TallelorKitComponent.Companion.getString
import app.tallelor.kit.libraries.StreamingServiceLibrary

class StreamingServiceDisconnectedException(library: StreamingServiceLibrary<*, *>): RuntimeException(
	getString(R.string.conductor_error_streamingServiceIsNotConnectedMessage, library.localizedName))
