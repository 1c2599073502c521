/*
 * A fixed no-results row. Its message comes from a string resource id and is set once in init, not
 * on each rebind.
 */
package app.tallelor.adapters.library

import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.databinding.RowItemNoResultsBinding

class LibraryNoResultsViewHolder(binding: RowItemNoResultsBinding, @StringRes val text: Int) : RecyclerView.ViewHolder(
    binding.root
) {

    val binding: RowItemNoResultsBinding

    init {
        this.binding = binding

        binding.title.text = binding.root.resources.getString(text)
    }
}
