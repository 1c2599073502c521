/*
 * Predicate that returns true for a URID only when the given items set does not contain it.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.kit.resources.URID

internal class CreateJobsNotInItems(
    private val items: Set<URID>,
) : Function1<URID, Boolean> {
    override fun invoke(urid: URID): Boolean = !items.contains(urid)
}
