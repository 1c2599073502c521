package app.tallelor.util

/**
 * Unchecked exception. The message names the MIME type, or says why none was read.
 */
class UnsupportedMIMETypeException(
    mimeType: String,
) : RuntimeException("Unsupported MIME type: $mimeType")
