/*
 * Base holder for the info cards; the adapter calls bind with a resource and its one-based number.
 */
package app.tallelor.adapters.player

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.kit.resources.Resource

abstract class MarkupInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(resource: Resource, position: Int)
}
