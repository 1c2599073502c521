/*
 * Feeds a RecyclerView of mark and region detail cards. updateItems, a suspend call, pairs each
 * timeline point's resource with its position in the project's sorted marks or sorted regions. It
 * then switches to the main thread to publish that list. View types, stable ids and binding all
 * read the published list, and scrolling the attached list dismisses the mark popup.
 */
package app.tallelor.adapters.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.MainComponent
import app.tallelor.databinding.DialogMarkInfoDetailsBinding
import app.tallelor.databinding.DialogRegionInfoDetailsBinding
import app.tallelor.kit.TimelineResourceCollection
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.get
import app.tallelor.kit.resources.isType
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.resources.InvalidResourceTypeException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MarkupInfoAdapter : RecyclerView.Adapter<MarkupInfoViewHolder> () {
    companion object {
        private const val VIEW_TYPE_MARK = 0
        private const val VIEW_TYPE_REGION = 1
    }

    init {
        // Stable ids come from getItemId, which hashes each resource's urid.
        setHasStableIds(true)
    }

    /**
     * Each pair holds a resource and its zero-based index in the sorted mark or region list, or -1
     * when it isn't found there.
     */
    var items: List<Pair<Resource, Int>> = listOf()
        private set

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Any scroll change closes the mark popup through MarkInfoViewHolder's shared
        // dismissPopup.
        recyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
            MarkInfoViewHolder.dismissPopup()
        }
    }

    suspend fun updateItems(items: TimelineResourceCollection) {
        val projectManager = MainComponent.tallelorKit.projectManager!!
        val project = projectManager.project

        // Project marks
        val marks = if (project.markup.markSets.isEmpty()) listOf() else {
            // Only the first mark set is read; with no mark sets, every mark point later gets
            // index -1.
            val resourceProvider = MainComponent.resourceManager.get(AppScope.TALLELOR)
            resourceProvider.getAll(Mark::class, project.markup.markSets[0]).sorted()
        }

        // Project regions
        val regionMarks = project.markup.regions.mapNotNull { regionUrid ->
            try {
                // Regions whose lookup throws a RuntimeException are dropped, so their points
                // can't be matched and get index -1.
                MainComponent.resourceManager.get<Region>(regionUrid)
            } catch (e: RuntimeException) {
                null
            }
        }.sorted()

        val mappedItems = items.map { point ->
            val resource = point.resource as Resource
            val isMark = point.urid.isType<Mark>()

            // Example: sorted marks [A, B, C] and a point whose urid is B give index 1, which is
            // bound as 2.
            val index =
                if (isMark)
                    marks.indexOfFirst { it.urid == point.urid }
                else
                    regionMarks.indexOfFirst { it.urid == point.urid }

            Pair(resource, index)
        }

        // The list is replaced and the full refresh is signalled on the main thread, as
        // RecyclerView needs.
        withContext(Dispatchers.Main) {
            this@MarkupInfoAdapter.items = mappedItems
            notifyDataSetChanged()
        }
    }

    override fun getItemId(position: Int): Long {
        return items[position].first.urid.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any resource that isn't a Mark is treated as a region.
        return when(items[position].first) {
            is Mark -> VIEW_TYPE_MARK
            else -> VIEW_TYPE_REGION
        }
    }

    /**
     * Adding one gives one-based numbering, so a point that wasn't found (-1) is bound as 0.
     */
    override fun onBindViewHolder(holder: MarkupInfoViewHolder, position: Int) =
        holder.bind(items[position].first, items[position].second + 1)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MarkupInfoViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // An unknown view type throws InvalidResourceTypeException.
        return when(viewType) {
            VIEW_TYPE_MARK -> {
                MarkInfoViewHolder(DialogMarkInfoDetailsBinding.inflate(inflater, parent, false))
            }
            VIEW_TYPE_REGION -> {
                RegionInfoViewHolder(DialogRegionInfoDetailsBinding.inflate(inflater, parent, false))
            }
            else -> throw InvalidResourceTypeException()
        }
    }
}
