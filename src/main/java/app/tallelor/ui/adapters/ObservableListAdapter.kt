/*
 * Backs a RecyclerView with an ObservableArrayList and relays item click and long-click handlers
 * to row views. The handlers live in BehaviorSubjects, so each holder subscribes when its view
 * attaches, gets the current handler at once along with any later replacement, and disposes those
 * subscriptions on detach. List changes reach the adapter through a change handler that is
 * registered on whichever list items currently holds. Subclasses create and bind holders, and must
 * set the holder's item in bind for clicks to work.
 */
package app.tallelor.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.kit.util.tryGet
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Optional

abstract class ObservableListAdapter<T>: RecyclerView.Adapter<ObservableListAdapter.ViewHolder<T>>() {
    open class ViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        var item: T? = null

        var onItemClickedHandlerDisposable: Disposable? = null
        var onItemLongClickedHandlerDisposable: Disposable? = null

        fun setupBindings(parent: ObservableListAdapter<T>) {
            // Disposing first keeps a repeated attach from leaving two live subscriptions on one
            // holder.
            onItemClickedHandlerDisposable?.dispose()
            onItemClickedHandlerDisposable = parent.onItemClickedHandlerSubject.subscribe {
                itemView.isClickable = it.isPresent
                // Both subscriptions recompute focusability from both flags, so the order in which
                // they fire does not change the result.
                itemView.isFocusable = itemView.isClickable || itemView.isLongClickable

                if (it.tryGet() != null) {
                    val onItemClickedHandler = it.tryGet()!!
                    // The listener reads item at click time, not at subscription time, so it
                    // follows the holder as it is rebound to other positions.
                    itemView.setOnClickListener { v -> onItemClickedHandler(item ?: throw RuntimeException("`item` must be set in `bind()` for element to be clickable")) }
                } else {
                    itemView.setOnClickListener(null)
                }
            }

            onItemLongClickedHandlerDisposable?.dispose()
            onItemLongClickedHandlerDisposable = parent.onItemLongClickedHandlerSubject.subscribe {
                itemView.isLongClickable = it.isPresent
                itemView.isFocusable = itemView.isClickable || itemView.isLongClickable

                if (it.tryGet() != null) {
                    val onItemLongClickedHandler = it.tryGet()!!
                    itemView.setOnLongClickListener {
                        onItemLongClickedHandler(item ?: throw RuntimeException("`item` must be set in `bind()` for element to be long clickable"))
                    }
                } else {
                    itemView.setOnLongClickListener(null)
                }
            }
        }

        /**
         * After this runs, a reattach through setupBindings starts from a clean state.
         */
        fun clearBindings() {
            onItemClickedHandlerDisposable?.dispose()
            onItemClickedHandlerDisposable = null
            onItemLongClickedHandlerDisposable?.dispose()
            onItemLongClickedHandlerDisposable = null
        }
    }

    /**
     * Registered on whichever list items currently holds.
     */
    private val listChangeListener = ObservableListAdapterChangeHandler<T, ViewHolder<T>>(this)
    /**
     * The empty default lets the getter's value!! succeed before any handler is set, and it starts
     * new subscribers with clicks disabled.
     */
    protected val onItemClickedHandlerSubject: BehaviorSubject<Optional<(T) -> Unit>> = BehaviorSubject.createDefault(Optional.ofNullable(null))
    protected val onItemLongClickedHandlerSubject: BehaviorSubject<Optional<(T) -> Boolean>> = BehaviorSubject.createDefault(Optional.ofNullable(null))

    var onItemClickedHandler: ((T) -> Unit)?
        get() = onItemClickedHandlerSubject.value!!.tryGet()
        set(value) { onItemClickedHandlerSubject.onNext(Optional.ofNullable(value)) }
    var onItemLongClickedHandler: ((T) -> Boolean)?
        get() = onItemLongClickedHandlerSubject.value!!.tryGet()
        set(value) { onItemLongClickedHandlerSubject.onNext(Optional.ofNullable(value)) }

    /**
     * The setter moves the callback so the old list stops notifying this adapter. The full refresh
     * is needed because the new list can differ at any position.
     */
    var items: ObservableArrayList<T> = ObservableArrayList()
        set(list) {
            field.removeOnListChangedCallback(listChangeListener)
            field = list
            list.addOnListChangedCallback(listChangeListener)
            this.notifyDataSetChanged()
        }
    override fun getItemCount() = items.size
    /**
     * Ids come from each item's hashCode, so equal items share an id and null items map to 0.
     */
    override fun getItemId(position: Int) = items[position]?.hashCode()?.toLong() ?: 0

    /**
     * With a single view type, onCreateViewHolder always receives 0.
     */
    override fun getItemViewType(position: Int)= 0

    override fun onBindViewHolder(holder: ViewHolder<T>, position: Int) = bind(holder, items[position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<T>
            = onCreateViewHolder(LayoutInflater.from(parent.context), parent, viewType)
    /**
     * Handler subscriptions exist only while the view is on screen. Recycled, detached holders
     * hold none.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder<T>) {
        super.onViewAttachedToWindow(holder)

        holder.setupBindings(this)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder<T>) {
        super.onViewDetachedFromWindow(holder)

        holder.clearBindings()
    }

    abstract fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewHolder<T>
    abstract fun bind(viewHolder: ViewHolder<T>, item: T, index: Int)

    /**
     * This covers the initial list. The items setter handles only later replacements.
     */
    init {
        items.addOnListChangedCallback(listChangeListener)
    }
}
