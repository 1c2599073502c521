/*
 * Orders projects by name, ignoring case: "Banana" and "apple" compare as "banana" and "apple", so
 * apple comes first.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project

import kotlin.comparisons.compareValues

class ProjectNameComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = compareValues(
        (a as Project).projectName.lowercase(),
        (b as Project).projectName.lowercase()
    )
}
