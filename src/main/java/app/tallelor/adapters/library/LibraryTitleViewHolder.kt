/*
 * Binds a section title row from a SearchResult. Its data must be a string resource id and its
 * associatedData a TitleType, or the casts fail. The show-all click passes that TitleType on.
 */
package app.tallelor.adapters.library

import androidx.recyclerview.widget.RecyclerView
import app.tallelor.adapters.TitleType
import app.tallelor.databinding.RowItemTitleBinding
import app.tallelor.kit.model.SearchResult
import app.tallelor.ui.TallelorUiComponent

class LibraryTitleViewHolder(
    val binding: RowItemTitleBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SearchResult, onShowAll: (TitleType) -> Unit) {
        binding.showAll.setOnClickListener {
            onShowAll(item.associatedData as TitleType)
        }

        binding.titleString = TallelorUiComponent.component.getString(item.data as Int)
    }
}
