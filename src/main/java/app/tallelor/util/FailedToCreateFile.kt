/*
 * Unchecked exception whose message includes the given uri string.
 */
package app.tallelor.util

class FailedToCreateFile(
    uri: String,
) : RuntimeException("Failed to create file $uri")
