package app.tallelor.util

/**
 * Unchecked exception. The message names the URI that is not supported.
 */
class UnsupportedURIException(
    uri: String,
) : RuntimeException("Unsupported URI: $uri")
