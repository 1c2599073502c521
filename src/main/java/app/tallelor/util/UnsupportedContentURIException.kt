package app.tallelor.util

/**
 * Unchecked exception. The message names the media type the content URI points at.
 */
class UnsupportedContentURIException(
    type: String,
) : RuntimeException("Unsupported content URI type: $type")
