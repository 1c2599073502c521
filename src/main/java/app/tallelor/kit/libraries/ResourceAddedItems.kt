/*
 * Returns the items map carried by an RxMapChange, typed as a Map with a covariant URID key.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.RxMapChange

internal object ResourceAddedItems : (RxMapChange<URID, Resource>) -> Map<out URID, Resource> {
    override fun invoke(change: RxMapChange<URID, Resource>): Map<out URID, Resource> =
        change.items
}
