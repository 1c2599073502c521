/*
 * Unchecked exception whose message defaults to "Region not found".
 */
package app.tallelor.kit.util

class RegionNotFoundException(message: String = "Region not found") : RuntimeException(message)
