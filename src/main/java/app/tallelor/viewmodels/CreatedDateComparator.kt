/*
 * Orders projects by creation date, ascending, after casting each argument to Project.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project

import kotlin.comparisons.compareValues

class CreatedDateComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = compareValues(
        (a as Project).createdDate,
        (b as Project).createdDate
    )
}
