/*
 * Feeds a list of project view models to a RecyclerView with one row layout for every item.
 * updateItems replaces the whole list and redraws every row. onBindViewHolder first gives the row
 * binding the shared lifecycle owner, then lets the holder run its own debounced bind.
 */
package app.tallelor.adapters.project

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import app.tallelor.databinding.RowItemProjectSongBinding
import app.tallelor.fragments.ProjectPageRecyclerAdapter
import app.tallelor.viewmodels.listitems.ProjectItemViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.lang.ref.WeakReference

class ProjectSongsAdapter(
    private val computeScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) : ProjectPageRecyclerAdapter<ProjectItemViewHolder>() {

    companion object {
        const val PRELOAD_BASE_OFFSET = 45
        const val PRELOAD_CHUNK_SIZE = 15
        val PRELOAD_CHUNKING_SIZES = listOf(10, 15, 20)

    }

    init {
        // Row identity comes from each view model's id (see getItemId), so ids must be unique
        // within the list.
        setHasStableIds(true)
    }

    override val name: String? get() = null

    private var items: List<ProjectItemViewModel> = emptyList()

    /**
     * Held weakly; while null or cleared, rows keep whatever owner their binding already had.
     */
    var lifecycleOwner: WeakReference<LifecycleOwner>? = null

    fun updateItems(items: List<ProjectItemViewModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        // A single row type, so any recycled holder fits any position.
        return 0
    }

    override fun getItemId(position: Int): Long {
        return items[position].id
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectItemViewHolder {
        return ProjectItemViewHolder((RowItemProjectSongBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )))

    }

    override fun onBindViewHolder(holder: ProjectItemViewHolder, position: Int) {
        lifecycleOwner?.get()?.let { holder.binding.lifecycleOwner = it }
        holder.bind(items[position])
    }
}
