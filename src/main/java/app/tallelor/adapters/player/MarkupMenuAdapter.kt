/*
 * Feeds a RecyclerView list of timeline resources, each shown as a mark row or a region row with a
 * checked state and a highlight. updateItems rebuilds the list from a collection, dropping
 * repeated URIDs and numbering each item within its type, then refreshes the highlight.
 * updateSelection later syncs the checked flags on the main thread. updateItemHighlight reads the
 * collection's selected pair of positions and redraws only the rows that gained or lost the
 * highlight. Row callbacks arrive as positions and are mapped to resources before they reach the
 * three listeners.
 */
package app.tallelor.adapters.player

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.tallelor.kit.TimelineResourceCollection
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.scope.PlayerScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MarkupMenuAdapter(val onCheckedListener: (item: Resource, checked: Boolean) -> Unit,
                        val onSelectedListener: (item: Resource) -> Unit,
                        val onMenuOpenListener: (item: Resource) -> Unit)
    : RecyclerView.Adapter<MarkupMenuViewHolder>() {

    /**
     * Pair of highlighted positions taken from resources.getSelected(); old slots below 0 are
     * skipped when redrawing.
     */
    private var currentPosition = -1 to -1

    var resources = TimelineResourceCollection()
        private set
    var items: List<MarkupMenuAdapterItem> = emptyList()
        private set

    /**
     * Every row's bind receives this flag, so a change of it rebinds all rows, not just the
     * changed ones.
     */
    private var hasSelection: Boolean = false

    init {
        setHasStableIds(true)
    }

    fun updateItems(items: TimelineResourceCollection, selectedItems: Set<URID>) {
        this.resources = items

        // Running count of items per resource type, used as each item's index
        val resourcesMap: MutableMap<String, Int> = mutableMapOf()

        this.items = items
                .distinctBy { it.urid }
                .map {

                    // Counts start at 1 per type, so types A, A, B get indices 1, 2, 1.
                    resourcesMap[it.urid.type] = resourcesMap.getOrDefault(it.urid.type, 0) + 1
                    return@map MarkupMenuAdapterItem(it.resource as Resource, selectedItems.contains(it.urid), resourcesMap[it.urid.type]!!)
                }
        this.hasSelection = selectedItems.isNotEmpty()

        notifyDataSetChanged()
        // The time argument is not read; the highlight comes only from the new collection.
        updateItemHighlight(null)
    }

    fun updateSelection(selectedItems: Set<URID>) {
        PlayerScope.launch(Dispatchers.Main) {
            var hasSelection = false
            var changed = false

            items.forEachIndexed { index, it ->

                hasSelection = hasSelection || selectedItems.contains(it.resource.urid)

                // Reassigned for each item, so it reflects only the current row.
                changed = it.selected != selectedItems.contains(it.resource.urid)
                it.selected = selectedItems.contains(it.resource.urid)

                if (changed) notifyItemChanged(index)
            }

            // Rebinding all rows here covers rows whose own checked flag did not change but whose
            // look depends on hasSelection.
            if (hasSelection != this@MarkupMenuAdapter.hasSelection) {
                this@MarkupMenuAdapter.hasSelection = hasSelection
                notifyItemRangeChanged(0, items.size)
            }
        }
    }

    fun updateItemHighlight(time: Time?) {
        val current = currentPosition
        currentPosition = resources.getSelected()

        // Pair equality compares both positions, so an unchanged highlight triggers no redraw.
        if (currentPosition == current) {
            return
        }

        if (current.first >= 0) notifyItemChanged(current.first)
        if (current.second >= 0) notifyItemChanged(current.second)

        notifyItemChanged(currentPosition.first)
        notifyItemChanged(currentPosition.second)
    }

    override fun getItemCount(): Int = items.count()
    /**
     * Stable ids come from the URID hash; distinctBy in updateItems keeps one item per URID.
     */
    override fun getItemId(position: Int): Long = items[position].resource.urid.hashCode().toLong()
    override fun getItemViewType(position: Int): Int {
        return when (items[position].resource) {
            is Mark -> VIEW_TYPE_MARK
            else -> VIEW_TYPE_REGION
        }
    }

    override fun onBindViewHolder(holder: MarkupMenuViewHolder, position: Int) {
        // A row is highlighted when it matches either position of the pair.
        holder.bind(items[position], hasSelection, position == currentPosition.first || position == currentPosition.second)
    }

    override fun onViewAttachedToWindow(holder: MarkupMenuViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Subscribes on attach, and onViewDetachedFromWindow disposes, so only attached holders
        // stay subscribed.
        holder.subscribe()
    }

    override fun onViewDetachedFromWindow(holder: MarkupMenuViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.dispose()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarkupMenuViewHolder {
        return when (viewType) {
            // Holders report positions to these bound functions, which look the resource up in the
            // current items.
            VIEW_TYPE_MARK -> MarkupMarkViewHolder(::onChecked, ::onSelected, ::onMenuOpen, parent)
            VIEW_TYPE_REGION -> MarkupRegionViewHolder(::onChecked, ::onSelected, ::onMenuOpen, parent)
            else -> throw IllegalArgumentException()
        }
    }

    private fun onChecked(position: Int, state: Boolean) {
        onCheckedListener.invoke(items[position].resource, state)
    }

    private fun onSelected(position: Int) {
        onSelectedListener.invoke(items[position].resource)
    }

    private fun onMenuOpen(position: Int) {
        onMenuOpenListener.invoke(items[position].resource)
    }

    companion object {
        private const val VIEW_TYPE_MARK = 0
        private const val VIEW_TYPE_REGION = 1
    }
}
