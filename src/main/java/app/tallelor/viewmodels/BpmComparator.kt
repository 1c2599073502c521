/*
 * Orders projects by ascending bpm value from their sound settings; each argument is cast to
 * Project before comparing.
 */
package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project

import kotlin.comparisons.compareValues

class BpmComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = compareValues(
        (a as Project).settings.soundSettings.bpm.value,
        (b as Project).settings.soundSettings.bpm.value
    )
}
