/*
 * Keeps a growing list of loaded items, fetches further pages through the subclass's onGetMore,
 * and exposes the list as a read-only Collection. Each page goes through getMore, which refuses
 * overlapping loads, appends the page with addAll and then publishes both the whole list and the
 * new batch, to RxJava subjects and to coroutine flows alike. Loading and queried state are
 * mirrored the same way: each setter writes a StateFlow and a BehaviorSubject, so both kinds of
 * subscriber see one value. hasMore turns false once the loaded count reaches the reported total,
 * a page comes back empty or a fetch fails, and clearAll turns it back on.
 */
package app.tallelor.kit.resources

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.tallelorKit
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.storage.store.CollectionResult
import app.tallelor.kit.storage.store.ReadStore
import app.tallelor.kit.storage.store.emptyCollectionResult
import app.tallelor.kit.util.rxMutableListOf
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Handles pagination, is also a read-only Collection of the loaded items; the modifying functions are unsupported.
 */
abstract class Paginator2<ID, T>(val items: MutableList<T> = rxMutableListOf()) : IPaginator, Collection<T> {

    /**
     * toMutableList builds a new list, so later pages are appended to a copy and the caller's
     * collection is left as it was.
     */
    constructor(items: Collection<T>) : this(items.toMutableList())

    open val cache: ReadStore<ID, T>? = null

    var job: Job? = null
    /**
     * Created only when moreLoaded is first read; getMore checks isInitialized and skips the
     * per-page emission while nobody has asked for it.
     */
    val moreLoadedSubject: Lazy<PublishSubject<List<T>>> = lazy { PublishSubject.create() }

    protected open var _hasMore: Boolean = true
    open override val hasMore: Boolean
        get() = _hasMore

    val moreLoaded: Observable<List<T>>
        get() = moreLoadedSubject.value.hide()

    private val hasBeenQueriedSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val hasBeenQueriedObservable: Observable<Boolean>
        get() = hasBeenQueriedSubject.hide()

    private val _hasBeenQueriedFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val hasBeenQueriedFlow: StateFlow<Boolean>
        get() = _hasBeenQueriedFlow.asStateFlow()

    /**
     * The getter reads the StateFlow; the setter writes the StateFlow and then the Rx subject, so
     * both report the same value.
     */
    var hasBeenQueried: Boolean
        get() {
            return _hasBeenQueriedFlow.value
        }
        set(value) {
            _hasBeenQueriedFlow.tryEmit(value)
            hasBeenQueriedSubject.onNext(value)
        }

    private val _isLoadingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    private val isLoadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    open fun isLoadingObservable(): Observable<Boolean> = isLoadingSubject.hide()

    open override var isLoading: Boolean
        get() = _isLoadingFlow.value
        /**
         * Only getMore or subclasses change the loading state, which getMore also uses to reject a
         * second concurrent call.
         */
        protected set(value) {
            _isLoadingFlow.tryEmit(value)
            isLoadingSubject.onNext(value)
        }

    val isLoadingFlow: SharedFlow<Boolean>
        get() = _isLoadingFlow.asStateFlow()

    open override val size get() = items.size

    private val _publisherFlow: MutableStateFlow<Collection<T>> = MutableStateFlow(emptyList())

    open val observable: Observable<Collection<T>>
        get() = publisher.hide()

    val itemsFlow get() = _publisherFlow.asStateFlow()

    private val _itemsAddedFlow: MutableSharedFlow<Collection<T>> = MutableSharedFlow()
    val itemsAddedFlow: Flow<Collection<T>>
        get() = _itemsAddedFlow.asSharedFlow()

    /**
     * The new batch goes out first, and emit on a buffer-less SharedFlow waits for its collectors.
     * The full list follows. The StateFlow gets a copy made with toList, so its held value stays
     * fixed when items grows later.
     */
    private suspend fun publishNextItems(items: Collection<T>, added: Collection<T>?) {
        if(added != null) _itemsAddedFlow.emit(added)
        publisher.onNext(items)
        _publisherFlow.emit(items.toList())
    }

    // Replays the latest items, so a list that subscribes after its first page came (a pushed artist or album page) still gets them.
    private val publisher = BehaviorSubject.create<Collection<T>>()

    private suspend fun add(element: T): Boolean {
        val result = items.add(element)
        publishNextItems(items, listOf(element))
        return result
    }

    /**
     * Empty input returns false and publishes nothing. runBlocking holds the calling thread until
     * publishing finishes, including the wait on itemsAddedFlow collectors.
     */
    fun addAll(elements: Collection<T>): Boolean {
        if (elements.none()) return false
        val result = items.addAll(elements)
        runBlocking {
            publishNextItems(items, elements)
        }
        return result
    }

    /**
     * Also resets hasMore and the queried flag, so the next getMore starts from the first page
     * again. The empty list is published with no added batch.
     */
    override suspend fun clearAll() {
        items.clear()
        _hasMore = true
        hasBeenQueried = false
        publishNextItems(emptyList(), null)
    }

    override fun triggerMore() {
        throw RuntimeException("Unsupported - Testing new strategy")
    }

    var jobLock = Object()

    /**
     * Example: with totalItems 45 and a default page size of 30, the first call leaves 30 items
     * and hasMore stays true. The second call brings 15, size 45 >= 45 turns hasMore off, and
     * later calls return an empty result carrying totalItems = size.
     */
    open suspend fun getMore(maxAmount: Int = 30): CollectionResult<T> {
        if (!hasMore) return CollectionResult(emptyList(), totalItems  = size)
        if (isLoading) throw PaginatorIsAlreadyLoadingException()

        isLoading = true
        try {
            val result = onGetMore(maxAmount)
            addAll(result.resources)
            if (moreLoadedSubject.isInitialized()) moreLoadedSubject.value.onNext(result.resources)
            if (items.size >= result.totalItems || result.resources.isEmpty()) {
                this._hasMore = false
            }
            if(!hasBeenQueried) hasBeenQueried = true

            isLoading = false
            return result
        } catch (e: CancellationException) {
            isLoading = false
            throw e
        } catch (e: Exception) {
            // Any other failure ends pagination, marks the paginator as queried and pushes an
            // error message. That message uses the exception's localized message, or a fallback
            // text when there is none.
            this._hasMore = false
            if(!hasBeenQueried) hasBeenQueried = true
            isLoading = false
            TallelorKitComponent.messageService.push(
                TallelorKitComponent.component.getString(R.string.error_fetching_data_title),
                TallelorKitComponent.component.getString(
                    R.string.error_fetching_data_description,
                    e.localizedMessage
                        ?: TallelorKitComponent.component.getString(R.string.error_fetching_data_not_specified_description)
                ),
                Severity.Error, tags(Tag.tallelorKit)
            )
            return emptyCollectionResult()
        }
    }

    override fun contains(element: T): Boolean {
        // A null element is reported absent without searching the list.
        if(element == null) return false
        return items.contains(element)
    }

    override fun containsAll(elements: Collection<T>): Boolean {
        return items.containsAll(elements)
    }

    override fun isEmpty(): Boolean {
        return items.isEmpty()
    }

    override fun iterator(): Iterator<T> {
        return items.iterator()
    }

    protected abstract suspend fun onGetMore(maxAmount: Int): CollectionResult<T>

    companion object {
        // Suspends until the paginator has been queried at least once
        suspend fun waitOnFirstQuery(paginator: Paginator2<Any, *>) {
            var disposable: Disposable? = null
            // Returns at once if already queried. Otherwise it subscribes to the BehaviorSubject,
            // which replays its current value, so a switch to true just after the check still
            // resumes the coroutine. The subscription is disposed afterwards.
            if (!paginator.hasBeenQueried) {

                suspendCoroutine<Unit> { continuation ->
                    disposable = paginator.hasBeenQueriedObservable.filter { it }.subscribe {
                        continuation.resume(Unit)
                    }
                }
            }
            disposable?.dispose()
        }
    }
}
