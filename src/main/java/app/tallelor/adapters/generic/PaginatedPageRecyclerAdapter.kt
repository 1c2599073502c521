/*
 * Shows a paginator's items in a RecyclerView, with one trailing loading row while a page is being
 * fetched. Construction wires scroll triggers to triggerMore and starts the first query if none
 * has run. Attaching mirrors the paginator's loading flag and item list on the main thread. A
 * scroll listener asks for more once the user nears the end. Subclasses create the resource view
 * holders and may react in onAdded.
 */
package app.tallelor.adapters.generic

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.tallelor.adapters.LoadingIndicatorViewHolder
import app.tallelor.databinding.RowItemLoadingBinding
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

import java.util.Date

import kotlin.math.abs

import kotlinx.coroutines.runBlocking

abstract class PaginatedPageRecyclerAdapter<ID, T, VH : RecyclerView.ViewHolder> constructor(private var paginator: Paginator2<ID, T>) : PageRecyclerAdapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by each list the paginator emits; the loading row sits just past its
     * last index.
     */
    protected var resources: List<T> = listOf()

    /**
     * Starts true so the first layout shows the loading row; the setter inserts or removes that
     * row at position resources.size only when the value changes.
     */
    private var isLoading: Boolean = true
        set(value) {
            if (value != field) {
                field = value
                if (field) {
                    this.notifyItemInserted(resources.size)
                } else {
                    this.notifyItemRemoved(resources.size)
                }
            }
        }

    private val scrollLoadMoreThreshold: Int
        get() = preloadOffset(resources.size)

    private val loadingRowCount: Int
        get() = if (isLoading) 1 else 0

    private val lastIndex: Int
        get() = resources.size - 1

    private val triggerNext = PublishSubject.create<Date>()
    private val trigger: Disposable

    /**
     * Once the paginator reports idle, each triggerNext emission calls triggerMore; a later idle
     * report switches to a fresh subscription of triggerNext.
     */
    init {
        // Whenever the paginator is idle, the next scroll trigger loads another page
        trigger = paginator.isLoadingObservable()
                .filter { v -> !v }
                .switchMap { triggerNext }
                .subscribe { paginator.triggerMore() }

        // Queries the first page only if the paginator has never been queried and isn't loading,
        // so a paginator that already has data isn't queried again; failures are only logged.
        try {
            if (!paginator.hasBeenQueried && !paginator.isLoading) {
                paginator.triggerMore()
            }
        } catch (e: Throwable) {
            Log.e(null, "Error while getting next page $e")
        }
    }

    abstract fun onCreateResourceViewHolder(parent: ViewGroup): VH

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == LoadingType) {
            val context = parent.context
            val inflater = LayoutInflater.from(context)

            val binding = RowItemLoadingBinding.inflate(inflater, parent, false)

            LoadingIndicatorViewHolder(binding)
        } else {
            onCreateResourceViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows need no binding; resource rows are bound by subclasses
    }

    override fun getItemViewType(position: Int): Int {
        // Position resources.size is the loading row, e.g. with 10 items and loading on, position
        // 10 is LoadingType.
        return if (isLoading && position == lastIndex + 1) {
            LoadingType
        } else {
            ResourceType
        }
    }

    override fun getItemCount(): Int {
        return resources.count() + loadingRowCount
    }

    private var disposeBag = SafeCompositeDisposable()
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        paginator.isLoadingObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeUsing(disposeBag) { loading -> isLoading = loading }

        disposeBag.add(paginator.observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ collection ->
                    try {
                        val oldCount = resources.size
                        // Notifications follow the size change: 20 items becoming 30 inserts
                        // positions 20 to 29, 20 becoming 15 removes 5 rows from position 15, and
                        // an equal size marks all old rows changed.
                        val countDelta = collection.count() - resources.size
                        resources = collection.toList()
                        // onAdded completes before any notify call, so subclass state matches the
                        // new list when rows rebind.
                        runBlocking {
                            onAdded(resources)
                        }
                        if (countDelta > 0) {
                            notifyItemRangeInserted(oldCount, countDelta);
                        } else if (countDelta < 0) {
                            notifyItemRangeRemoved(oldCount + countDelta, abs(countDelta));
                        } else {
                            notifyItemRangeChanged(0, oldCount);
                        }
                    } catch (exception: Throwable) {
                        Log.e(null, "$exception")
                    }
                }, { error ->
                    Log.d("AppLog", error.toString())
                }))

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Requests more only while the paginator is idle and has more, and the cast
                // requires a LinearLayoutManager; with 50 items the threshold is 45, so if
                // paginator.size is 50, any last visible position from 5 on emits triggerNext.
                if (!paginator.isLoading && paginator.hasMore) {
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    if (layoutManager.findLastVisibleItemPosition() >= paginator.size - scrollLoadMoreThreshold) {
                        triggerNext.onNext(Date())
                    }
                }
            }
        })

    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Ends the loading-flag and list subscriptions made on attach.
        disposeBag.dispose()
    }

    protected open suspend fun onAdded(updatedCollection: Collection<T>) {

    }

    companion object {
        const val ResourceType = 0
        const val LoadingType = 1

        /**
         * Rows before the end at which loading starts: 30 items give 45, 100 give 100, 150 give
         * 150, 200 give 220.
         */
        fun preloadOffset(collectionSize: Int): Int {
            return when {
                collectionSize > 180 -> 220
                collectionSize > 120 -> 150
                collectionSize > 60 -> 100
                else -> 45
            }
        }
    }
}
