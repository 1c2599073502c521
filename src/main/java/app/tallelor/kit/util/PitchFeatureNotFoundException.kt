/*
 * Unchecked exception with no message or cause, told apart only by its type.
 */
package app.tallelor.kit.util

class PitchFeatureNotFoundException : RuntimeException()
