/*
 * Unchecked exception whose message falls back to a fixed text when none is given.
 */
package app.tallelor.kit.util

class TransportFeatureNotFoundException(message: String = "Transport ProjectFeature Not Found Exception") : RuntimeException(
    message
)
