package app.tallelor.adapters

import androidx.recyclerview.widget.RecyclerView
import app.tallelor.databinding.RowItemLoadingBinding

/**
 * The row shown at the end of a list while the next page loads. It has no bind step.
 */
class LoadingIndicatorViewHolder(
    val binding: RowItemLoadingBinding
) : RecyclerView.ViewHolder(binding.root)
