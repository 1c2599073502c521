/*
 * Unchecked exception whose message names the Uri of the output stream.
 */
package app.tallelor.util

import android.net.Uri

class FailedToOpenStream(
    uri: Uri,
) : RuntimeException("Failed to open output stream for $uri")
