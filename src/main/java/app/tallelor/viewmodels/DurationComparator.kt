/*
 * Orders projects by transport duration in microseconds, shortest first; both arguments must be
 * Project instances, or the cast throws.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project

import kotlin.comparisons.compareValues

class DurationComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = compareValues(
        (a as Project).transport.duration.microseconds,
        (b as Project).transport.duration.microseconds
    )
}
