/*
 * Converts a change's items into a new map with the same URID keys, each Resource wrapped by
 * weakRef so this map does not hold it strongly.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.RxMapChange
import app.tallelor.kit.util.weakRef
import java.lang.ref.WeakReference

internal object ResourceRemovedWeakRefs : (RxMapChange<URID, Resource>) -> Map<URID, WeakReference<Resource>> {
    override fun invoke(ev: RxMapChange<URID, Resource>): Map<URID, WeakReference<Resource>> =
        ev.items.mapValues { (_, res) -> res.weakRef }
}
