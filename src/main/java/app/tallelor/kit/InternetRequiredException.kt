/*
 * Error thrown when streaming needs internet. Its message includes the library's localized name.
 */
package app.tallelor.kit

import app.tallelor.kit.TallelorKitComponent.Companion.getString
import app.tallelor.kit.libraries.StreamingServiceLibrary

class InternetRequiredException(library: StreamingServiceLibrary<*, *>):
		RuntimeException(getString(R.string.internet_required_to_stream_music, library.localizedName))
