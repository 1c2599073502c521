/*
 * A back-bar row whose click runs the callback from the most recent bind call.
 */
package app.tallelor.adapters.library

import androidx.recyclerview.widget.RecyclerView
import app.tallelor.databinding.RowItemBackButtonBinding

class LibraryBackViewHolder(
    val binding: RowItemBackButtonBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(onBackClicked: () -> Unit) {
        binding.backBar.setOnClickListener {
            onBackClicked()
        }
    }
}
