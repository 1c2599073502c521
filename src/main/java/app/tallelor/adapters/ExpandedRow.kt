/*
 * Mutable row expansion state with an optional item type and identifier; clear() collapses and
 * empties it.
 */
package app.tallelor.adapters

import app.tallelor.kit.model.ItemType
import app.tallelor.kit.resources.URID

data class ExpandedRow(var isExpanded: Boolean, var itemType: ItemType? = null, var urid: URID? = null) {
    fun clear() {
        isExpanded = false
        itemType = null
        urid = null
    }
}
