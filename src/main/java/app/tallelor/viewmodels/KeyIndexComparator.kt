/*
 * Orders projects by the keyIndex overrideValue in their sound settings, ascending; arguments are
 * cast to Project, so other types throw.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project

import kotlin.comparisons.compareValues

class KeyIndexComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = compareValues(
        (a as Project).settings.soundSettings.keyIndex.overrideValue,
        (b as Project).settings.soundSettings.keyIndex.overrideValue
    )
}
