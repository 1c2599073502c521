/*
 * Specializes the observable list adapter for data-binding rows. Subclasses supply inflate to
 * create a binding and a two-argument bind to fill it, while the overrides below plug both into
 * the base adapter's holder creation and binding.
 */
package app.tallelor.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

abstract class BindableListAdapter<T, TB : ViewDataBinding>: ObservableListAdapter<T>() {
    open class ViewHolder<T, TB : ViewDataBinding>(parent: BindableListAdapter<T, TB>, val binding: TB) : ObservableListAdapter.ViewHolder<T>(binding.root)

    abstract fun inflate(inflater: LayoutInflater, parent: ViewGroup): TB
    abstract fun bind(viewHolder: ViewHolder<T, TB>, item: T)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ObservableListAdapter.ViewHolder<T>
            = ViewHolder(this, inflate(inflater, parent))

    override fun bind(viewHolder: ObservableListAdapter.ViewHolder<T>, item: T, index: Int) {
        // This unchecked cast succeeds as long as holders come from the onCreateViewHolder
        // override above, which builds this ViewHolder type.
        val typedViewHolder = viewHolder as ViewHolder<T, TB>
        bind(typedViewHolder, item)
    }
}
