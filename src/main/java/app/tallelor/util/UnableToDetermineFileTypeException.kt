package app.tallelor.util

import android.net.Uri

/**
 * Unchecked exception. The URI is neither a document, a content resource nor an external file.
 */
class UnableToDetermineFileTypeException(
    uri: Uri,
    type: String,
) : RuntimeException("Unable to determine the file type of $uri ($type)")
