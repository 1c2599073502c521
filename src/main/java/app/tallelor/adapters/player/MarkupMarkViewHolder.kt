/*
 * Binds a mark row of the markup menu. Missing names fall back to numbered defaults, the subtitle
 * shows the mark's position, and the icon reflects the skipped state and theme color.
 */
package app.tallelor.adapters.player

import android.view.ViewGroup
import app.tallelor.R
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.InvalidResourceTypeException

class MarkupMarkViewHolder(
    onChecked: (Int, Boolean) -> Unit,
    onSelected: (Int) -> Unit,
    onMenuOpen: (Int) -> Unit,
    parent: ViewGroup,
) : MarkupMenuViewHolder(onChecked, onSelected, onMenuOpen, parent) {
    override fun onBind(item: MarkupMenuAdapterItem) {
        // Any resource other than a Mark is rejected with InvalidResourceTypeException.
        val mark = item.resource as? Mark
            ?: throw InvalidResourceTypeException()

        // Main label
        var shortName: String? = mark.shortName
        // Blank names count as missing, so a mark named only with spaces still gets the default
        // built from item.index.
        if (shortName.isNullOrBlank()) {
            shortName = null
        }

        if (shortName == null) {
            shortName = itemView.resources.getString(
                R.string.mark_default_short_name,
                item.index,
            )
        }

        var longName: String? = mark.longName
        if (longName.isNullOrBlank()) {
            longName = null
        }

        if (longName == null) {
            longName = itemView.resources.getString(
                R.string.mark_default_long_name,
                item.index,
            )
        }

        // Example: short name "A" and long name "Intro" give "A | Intro".
        label.text = shortName + " | " + longName

        // Subtitle
        subLabel1.text = mark.position.toStringFormat()

        // Icon: 1 for skipped marks, 0 otherwise
        markupIcon.markType = if (mark.skipped) 1 else 0
        markupIcon.themeColorIndex = mark.themeColorIndex
    }
}
