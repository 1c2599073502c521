/*
 * Unchecked exception with no message or cause; callers tell it apart by type.
 */
package app.tallelor.kit.util

class TempoFeatureNotFoundException : RuntimeException()
