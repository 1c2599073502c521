/*
 * Narrows the observable list change handler to adapters whose holders are data-binding
 * ViewHolders, and adds no behaviour of its own.
 */
package app.tallelor.ui.adapters

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

open class BindableListAdapterChangeHandler<T, TB : ViewDataBinding>(adapter: RecyclerView.Adapter<BindableListAdapter.ViewHolder<T, TB>>)
    : ObservableListAdapterChangeHandler<T, BindableListAdapter.ViewHolder<T, TB>>(adapter)
