/*
 * Fills a markup row with a region's name and its A and B positions.
 */
package app.tallelor.adapters.player

import android.view.ViewGroup
import app.tallelor.R
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.resources.InvalidResourceTypeException

class MarkupRegionViewHolder (
    onChecked: (Int, Boolean) -> Unit,
    onSelected: (Int) -> Unit,
    onMenuOpen: (Int) -> Unit,
    parent: ViewGroup
) : MarkupMenuViewHolder(onChecked, onSelected, onMenuOpen, parent) {

    override fun onBind(item: MarkupMenuAdapterItem) {
        // Only Region resources are accepted here. Any other type throws
        // InvalidResourceTypeException.
        val region = item.resource
        if (region is Region) {
            // A blank name becomes null so the fallback applies. For example, a name of spaces
            // with index 3 shows `region_default_long_name` formatted with 3.
            label.text = region.name.ifBlank { null }
                ?: itemView.resources.getString(R.string.region_default_long_name, item.index)
            subLabel1.text = "A | ${region.positionA.toStringFormat()}"
            subLabel2.text = "B | ${region.positionB.toStringFormat()}"

            markupIcon.markType = 2

        } else {
            throw InvalidResourceTypeException()
        }
    }
}
