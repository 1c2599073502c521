/*
 * Shows a queue row through data binding and enlarges it while the adapter reports that its entry
 * is being dragged.
 */
package app.tallelor.adapters.player

import androidx.recyclerview.widget.RecyclerView
import app.tallelor.databinding.RowItemQueueBinding

class QueueItemViewHolder(
    private val adapter: QueueMenuAdapter,
    private val binding: RowItemQueueBinding
) : RecyclerView.ViewHolder(binding.root) {

    val viewModel get() = binding.viewModel

    fun bind(viewModel: QueueItemViewModel) {
        binding.viewModel = viewModel
    }

    fun updateDragState() {
        // Enlarge the row while it is being dragged
        if (adapter.draggingItem == viewModel?.config?.entry) {
            itemView.scaleX = 1.1f
            itemView.scaleY = 1.1f
        } else {
            itemView.scaleX = 1f
            itemView.scaleY = 1f
        }
    }
}
