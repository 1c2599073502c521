/*
 * Ranks severities from Debug to Error; the comparisons use declaration order, so reordering
 * entries changes their results.
 */
package app.tallelor.kit.messaging

enum class Severity {
    Debug,
    Verbose,
    Info,
    Warning,
    Error;

    fun gt(other: Severity) = ordinal > other.ordinal
    fun lt(other: Severity) = ordinal < other.ordinal

    fun ge(other: Severity) = ordinal >= other.ordinal
    fun le(other: Severity) = ordinal <= other.ordinal
}
