/*
 * Holds an ordered queue of entries, each pairing a random UUID key with a URID, plus a persisted
 * current index, and exposes the queue as a read-only List. Mutators run under the manager's
 * monitor and edit the backing list. Those that shift positions re-find the previous current entry
 * to fix the index. Each change is then announced twice: through Rx subjects, each followed by
 * onChange, and through a MutableFlowArray mirror edited on a single-lane dispatcher. restoreQueue
 * swaps in a whole Queue and marks the manager ready. setupBindings wires the primary project
 * library, provider statuses and connectivity to loading, saving and entry-state refreshes, and
 * disposeBindings cancels those bindings.
 */
package app.tallelor.kit.queue

import app.tallelor.kit.queue.loadQueue as loadQueueEntries
import android.util.Log
import app.tallelor.kit.event.ArrayEvent
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.model.RxObject
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Queue
import app.tallelor.kit.resources.models.QueueEntry
import app.tallelor.kit.scope.QueueScope
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.JobCollection
import app.tallelor.kit.util.jobCollectionOf
import app.tallelor.kit.util.kotlinFlow.MutableFlowArray
import app.tallelor.kit.util.kotlinFlow.combineAsPair
import app.tallelor.kit.util.mutableJobCollectionOf
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private infix fun <T> T.then(block: () -> Unit) = block()

class QueueManager(
    private val resourceManager: ResourceManager,
    private val prefs: QueuePrefs = QueuePrefsImpl()
) : RxObject(), List<QueueEntry>, CoroutineScope {
    companion object {
        /**
         * Quiet period for the provider-status and connectivity flows in setupBindings, so a burst
         * of changes within 100 ms triggers one state refresh.
         */
        private const val updateItemsDebounceTimeInMillis = 100L
        /**
         * Fixed URID built from the TALLELOR app scope, the Queue resource type and the name
         * QUEUE.
         */
        internal val QUEUE_URID = URID(AppScope.TALLELOR, Resource.resourceTypeFor(Queue::class), "QUEUE", null)
    }

    // Coroutines launched from this manager run in QueueScope's context, so they follow that
    // scope's lifetime, not the caller's.
    override val coroutineContext: CoroutineContext
        get() = queueScope.coroutineContext


    // Jobs created by setupBindings; disposeBindings cancels them and resets this to null.
    private var lifecycleJobs: JobCollection? = null
    var updateQueueEntryStatesJob: Job? = null

    @Synchronized
    override fun contains(element: QueueEntry): Boolean {
        return queue.contains(element)
    }

    // Refreshes each entry's state on the IO dispatcher. A new call cancels the previous pass
    // first, so only the latest pass runs to the end. It works on a toList snapshot, so edits made
    // meanwhile are not seen and cannot disturb the iteration.
    fun updateQueueEntryStates() {
        updateQueueEntryStatesJob?.cancel()
        updateQueueEntryStatesJob = launch(QueueScope.exceptionHandler?.let { Dispatchers.IO + it } ?: Dispatchers.IO) {
            toList().forEach {
                // Checked per entry so a cancelled pass stops between entries instead of finishing
                // the list.
                if(!isActive){
                    return@launch
                }
                it.setState()
            }
        }
    }

    private val queueScope: QueueScope = QueueScope

    // Serializes restoreQueue calls so two restores never interleave their swap, mirror and index
    // steps.
    private val restoreLock = Mutex()
    // Single-lane dispatcher: the _eventFlow edits launched by the mutators run one at a time,
    // never concurrently.
    private val eventDispatcher = Dispatchers.Default.limitedParallelism(1)
    // Starts false and turns true once restoreQueue has installed a queue.
    private val _ready = MutableStateFlow(false)
    val ready = _ready.asStateFlow()

    // Jobs tied to the current primary project library; setupBindings clears the collection
    // whenever a new library arrives.
    val projectObservers = mutableJobCollectionOf(arrayOf<Job>().toList())

    // Backing list. It is read through a synchronized getter and reassigned only inside
    // synchronized blocks.
    @Deprecated("use _eventFlow")
    @get:Synchronized
    private var queue = Queue()

    // Installs a restored Queue on the main thread. The list swap runs under the monitor, then the
    // flow mirror is rebuilt from that snapshot, then listeners get one add event holding every
    // entry. A saved index is kept only if it fits: a saved index of 5 with 3 restored entries
    // becomes 0.
    internal suspend fun restoreQueue(restoredQueue: Queue){
        withContext(Dispatchers.Main) {
            restoreLock.withLock {
                // The library restores the same Queue resource again when it reconnects; clearing
                // it then would wipe what is being restored.
                val entries = synchronized(this@QueueManager) {
                    if (queue !== restoredQueue) queue.clear()
                    queue = restoredQueue
                    queue.toList()
                }
                _eventFlow.clear()
                _eventFlow.addAll(entries)
                synchronized(this@QueueManager) {
                    notifyAdd(queue)
                    // With an empty restored queue, 0 is not below size 0, so the setter stores -1
                    // and logs a warning.
                    currentIndex =
                        if (prefs.currentIndex < 0) 0
                        else if (prefs.currentIndex in 0 until queue.size) prefs.currentIndex
                        else 0
                }
                // Set last, after the list and index are in place, so observers of ready see a
                // complete queue.
                _ready.value = true
            }
        }
    }
    // Starts the load on the IO dispatcher without waiting for it. The loadQueueEntries extension
    // does the work, with QueueScope's exception handler attached when one is set.
    fun loadQueue(resourceProvider: MutableResourceProvider) {
        launch(QueueScope.exceptionHandler?.let { Dispatchers.IO + it } ?: Dispatchers.IO) {
            this@QueueManager.loadQueueEntries(resourceProvider)
        }
    }

    /**
     * Generates a key that is not already in the queue.
     */
    private val keyGenerator: Iterator<UUID> = object: Iterator<UUID> {
        private lateinit var id: UUID

        // Draws random UUIDs until one is not among the current keys. keys() takes the monitor,
        // which the synchronized mutators calling createEntry already hold, so the check sees the
        // live list.
        override fun next(): UUID {
            do {
                id = UUID.randomUUID()
            } while(keys().contains(id))

            return id
        }

        // Never exhausted; each next() call yields a fresh key.
        override fun hasNext() = true

    }

    // Each new entry gets a key unique within the queue, so entries with the same URID stay
    // distinguishable.
    private fun createEntry(value: URID) = QueueEntry(keyGenerator.next(), value)

    // Wraps any index into 0 until size, including negatives: with size 4, 5 becomes 1 and -1
    // becomes 3. With an empty queue the divisor is 0, and floorMod throws ArithmeticException.
    private fun constrain(index: Int) = Math.floorMod(index, size)

    @get:Synchronized
    @set:Synchronized
    var current: QueueEntry?
        get() {
            val size = queue.size
            val index = prefs.currentIndex
            return if (index >= 0 && index < size) queue[prefs.currentIndex] else null
        }
        // Stores the position of the entry with the same key, or -1 for null or for a key no
        // longer in the queue.
        private set(value) {
            currentIndex =
                if (value != null) queue.indexOfFirst { it.key == value.key }
                else -1
        }

    val currentIndexFlow: StateFlow<Int> get() = prefs.currentIndexFlow

    // Reports -1 when the stored index is at or past the end, as after removals. Negative stored
    // values pass through unchanged.
    var currentIndex: Int
        get() = if (prefs.currentIndex < size) { prefs.currentIndex } else { -1 }
        // Values at or past the size are never stored. -1 is saved instead, and a warning with the
        // current stack trace is logged.
        private set(value) {
            if (value >= size) {
                prefs.currentIndex = -1
                RuntimeException().let {
                    ALog.println(
                        Log.WARN,
                        this::class.java.canonicalName ?: this::class.java.simpleName,
                        "Invalid Queue index. Value was greater than or equal to the size of the queue.\n${Log.getStackTraceString(it)}"
                    )
                }
            }
            else {
                prefs.currentIndex = value
            }

        }

    // Flow mirror of the list. Most mutators update it by launching on eventDispatcher, so it can
    // trail the Rx events.
    val eventFlow: Flow<ArrayEvent<QueueEntry>> get() = _eventFlow.eventFlow
    private val _eventFlow = MutableFlowArray<QueueEntry>()

    // Subjects are exposed through hide() so subscribers cannot push events into them.
    val onChange: Observable<QueueManager> get() = onChangeSubject.hide()
    private val onChangeSubject = PublishSubject.create<QueueManager>()

    val onAdded: Observable<QueueAdded> get() = onAddedSubject.hide()
    private val onAddedSubject = PublishSubject.create<QueueAdded>()

    val onInsert: Observable<QueueInserted> get() = onInsertSubject.hide()
    private val onInsertSubject = PublishSubject.create<QueueInserted>()

    val onRemoved: Observable<QueueRemoved> get() = onRemovedSubject.hide()
    private val onRemovedSubject = PublishSubject.create<QueueRemoved>()

    val onMoved: Observable<QueueMoved> get() = onMovedSubject.hide()
    private val onMovedSubject = PublishSubject.create<QueueMoved>()

    private val onUpdateSubject = PublishSubject.create<QueueUpdated>()

    private fun doChange() {
        onChangeSubject.onNext(this)
    }

    // Events snapshot the whole list at call time, so callers notify only after editing it.
    private fun notifyAdd(items: List<QueueEntry>) {
        onAddedSubject.onNext(QueueAdded(this, queue.toList(), items.toList()))
        doChange()
    }
    private fun notifyInsert(index: Int, items: List<QueueEntry>) {
        onInsertSubject.onNext(QueueInserted(this, queue.toList(), items.toList(), index))
        doChange()
    }
    private fun notifyRemove(items: List<QueueRemoved.RemovedItem>) {
        // Drops the current entry when one of the removed keys matches it.
        if (items.any { it.key == current?.key }) current = null
        onRemovedSubject.onNext(QueueRemoved(this, queue.toList(), items.toList()))
        doChange()
    }
    private fun notifyMove(item: QueueEntry, from: Int, to: Int) {
        onMovedSubject.onNext(QueueMoved(this, queue.toList(), item, from, to))
        doChange()
    }
    internal fun notifyUpdate(items: List<QueueEntry>) {
        onUpdateSubject.onNext(QueueUpdated(this, items.toList()))
        doChange()
    }

    // Maps each entry holding this URID to its index. A URID may occur several times, so the map
    // can hold many pairs or none.
    @Synchronized
    operator fun get(urid: URID) =
        queue.mapIndexedNotNull { index, queueEntry ->
            if (urid == queueEntry.value) queueEntry to index
            else null
        }.toMap()

    // Returns the single entry with this key, or null when none matches.
    @Synchronized
    operator fun get(uuid: UUID) = queue.indexOfFirst { it.key == uuid }.let {
        if (it < 0) null else queue[it]
    }

    // Removes every entry whose value equals urid and records each one's index before removal.
    // With the URID at indices 0 and 2 of 4, it yields two RemovedItems with oldIndex 0 and 2.
    // Here the mirror update is awaited through runBlocking before notifying.
    @Synchronized
    @Throws(InterruptedException::class)
    fun remove(urid: URID) {
        val items = ArrayList<QueueEntry>()
        val removedItems = ArrayList<QueueRemoved.RemovedItem>()

        for(i in queue.indices) {
            val item = queue[i]
            if (item.value == urid) {
                items.add(item)
                removedItems.add(QueueRemoved.RemovedItem(item.key, item.value, i))
            }
        }

        // No match means no change and no events.
        if (items.isEmpty()) return

        val current = current
        queue.removeAll(items)
        // Re-finds the previous current entry; if it was one of those removed, indexOf gives -1,
        // so no entry is current.
        currentIndex = if (queue.isEmpty()) -1 else queue.indexOf(current)

        runBlocking(eventDispatcher) {
            _eventFlow.removeAll(items)
        }

        notifyRemove(removedItems)
    }

    @Synchronized
    fun removeAll(indices: List<Int>) {
        val validIndices = queue.indices
        val items = ArrayList<QueueEntry>()
        val removedItems = ArrayList<QueueRemoved.RemovedItem>()

        indices.toHashSet().filter { validIndices.contains(it) }.forEach {
            val item = queue[it]
            items.add(item)
            removedItems.add(QueueRemoved.RemovedItem(item.key, item.value, it))
        }

        if (items.isEmpty()) return

        val current = current
        queue.removeAll(items)
        currentIndex = if (queue.isEmpty()) -1 else queue.indexOf(current)

        launch(eventDispatcher) {
            _eventFlow.removeAll(items)
        }

        notifyRemove(removedItems)
    }

    // An already empty queue produces no event. Otherwise every entry is reported with its old
    // index, and the current index is dropped.
    @Synchronized
    fun clear() {
        if (queue.isEmpty()) return

        val removedItems = queue.mapIndexed { i, it -> QueueRemoved.RemovedItem(it.key, it.value, i) }

        queue.clear()
        currentIndex = -1

        launch(eventDispatcher) {
            _eventFlow.clear()
        }

        notifyRemove(removedItems)
    }

    // Appends an entry with a fresh key. The Rx add event fires first; the mirror update and the
    // main-thread addItem step are launched and run after this method returns.
    @Synchronized
    fun add(urid: URID) : QueueEntry {
        val entry = createEntry(urid)
        queue.add(entry)

        notifyAdd(listOf(entry))
        launch(eventDispatcher) { _eventFlow.add(entry) }
        launch(QueueScope.exceptionHandler?.let { Dispatchers.Main + it } ?: Dispatchers.Main) { this@QueueManager.addItem(entry) }
        return entry
    }

    @Synchronized
    fun addAll(urids: Collection<URID>): List<QueueEntry> {
        val entries = urids.map {
            createEntry(it)
        }

        queue.addAll(entries)

        notifyAdd(entries)
        launch(eventDispatcher) {
            _eventFlow.addAll(entries)
        }

        // Hands the created entries, not the URIDs, to a separate addAll overload on the main
        // thread.
        launch(QueueScope.exceptionHandler?.let { Dispatchers.Main + it } ?: Dispatchers.Main) {
            this@QueueManager.addAll(entries)
        }

        return entries
    }

    /**
     * Inserts a URID at a given index, shifting later items to the right
     *
     * @param index index of insertion
     * @param urid stuff to be inserted
     */
    @Synchronized
    fun insert(index: Int, urid: URID) : QueueEntry {
        val entry = createEntry(urid)
        // Captured before inserting so the current entry's index can shift: with current at 2, an
        // insert at 0 moves it to 3.
        val current = current
        queue.add(index, entry)
        if (current != null) currentIndex = queue.indexOf(current)

        notifyInsert(index, listOf(entry))

        launch(eventDispatcher) {
            _eventFlow.add(index, entry)
        }

        launch(QueueScope.exceptionHandler?.let { Dispatchers.Main + it } ?: Dispatchers.Main) {
            this@QueueManager.insertItem(entry)
        }

        return entry
    }

    /**
     * Adds an item next in the queue.
     *
     * @param urid the item to be added next
     *
     * @return the newly created queue entry
     */
    @Synchronized
    fun addNext(urid: URID): QueueEntry {
        // Without a valid current entry the URID is appended. Otherwise it goes right after
        // current: with current at 2, it is inserted at 3.
        val index = currentIndex

        if(index < 0 || index >= size) return add(urid)

        return insert(index + 1, urid)
    }

    /**
     * Moves an item from a given index to a given index
     *
     * @param from original index of item
     * @param to destination index of item
     */
    @Synchronized
    fun move(from: Int, to: Int) {
        // Both indices must lie within the list, with the destination checked first; moving an
        // entry onto itself does nothing.
        if(to !in indices)
            throw IndexOutOfBoundsException("to")
        if(from !in indices)
            throw IndexOutOfBoundsException("from")
        if(from == to)
            return

        val current = current
        queue.move(from, to)
        currentIndex = queue.indexOf(current)

        // queue[to] is the moved entry, read after the move.
        notifyMove(queue[to], from, to)
        launch(eventDispatcher) {
            _eventFlow.move(from, to)
        }
    }

    /**
     * Returns the next one or none
     * @return QueueEntry
     */
    @get:Synchronized
    val next: QueueEntry? get() {
        // Scans forward from the current position, wrapping, for the first READY entry. With size
        // 3 and current 1 it checks 2, 0, then 1 itself, so it can return the current entry. When
        // currentIndex is -1 the wrap test never matches, and the i < size * 2 bound ends the
        // scan.
        if (queue.size <= 0) {
            return null
        }

        var i = currentIndex

        do {
            i++

            if (queue[constrain(i)].state == ProjectValidator.State.READY) {
                return queue[constrain(i)]
            }
        } while (constrain(i) != currentIndex && i < queue.size * 2) // safe-guard

        return null
    }

    // Scans backward, wrapping, for a READY entry, and returns null on coming back to the current
    // position, without checking the current entry itself. With size 4 and current 1 it checks 0,
    // 3 and 2, then stops at 1.
    val prev: QueueEntry? get() {
        synchronized(this) {
            if (queue.size <= 0) {
                return null
            }

            var i = currentIndex - 1

            while (queue[constrain(i)].state != ProjectValidator.State.READY) {
                if (constrain(i) == constrain(currentIndex)) {
                    return null
                }

                i--
            }

            return queue[constrain(i)]
        }
    }

    // Steps forward with wrap-around whatever the entries' states: from the last index it goes to
    // 0, and from -1 it goes to 0.
    @Synchronized
    fun gotoNext(): QueueEntry {
        currentIndex = constrain(currentIndex + 1)
        return current!!
    }

    // Makes the entry with this key current. Selecting the current entry again is a no-op, and an
    // unknown key throws IllegalArgumentException.
    @Synchronized
    @Throws(IllegalArgumentException::class)
    fun goto(id: UUID) {
        if (id == current?.key) return

        val entry = queue.firstOrNull { it.key == id }
            ?: throw IllegalArgumentException("id")
        current = entry

    }

    // Steps back with wrap-around whatever the entries' states: from 0 it goes to size - 1, and
    // from -1 on four entries it goes to 2.
    @Synchronized
    fun gotoPrev(): QueueEntry {
        currentIndex = constrain(currentIndex - 1)
        return current!!
    }

    // True only when prev finds a different READY entry located before current; a match reached by
    // wrapping past the end does not count.
    @get:Synchronized
    val queueHasPreviousPlayableSong get() = prev?.let { it != current && queue.indexOf(it) < currentIndex } ?: false

    // Same rule for next: with current 2 of 3 and only entry 0 READY, next wraps to 0, but 0 is
    // not after 2, so this is false.
    @get:Synchronized
    val queueHasNextPlayableSong get() = next?.let { it != current && queue.indexOf(it) > currentIndex } ?: false

    @Synchronized
    operator fun contains(urid: URID) = queue.containsValue(urid)
    @Synchronized
    fun keys() = queue.keySet()
    @Synchronized
    fun toList() = queue.toList()

    @Synchronized
    override fun containsAll(elements: Collection<QueueEntry>): Boolean {
        return queue.containsAll(elements)
    }

    // List view: each read here and below takes the manager's monitor, the same lock the mutators
    // hold.
    @get:Synchronized
    override val size: Int get() = queue.size

    @Synchronized
    override fun get(index: Int): QueueEntry {
        return queue[index]
    }

    @Synchronized
    override fun indexOf(element: QueueEntry): Int {
        return queue.indexOf(element)
    }

    @Synchronized
    override fun isEmpty(): Boolean {
        return queue.isEmpty()
    }

    @Synchronized
    override fun iterator(): Iterator<QueueEntry> {
        return queue.iterator()
    }

    @Synchronized
    override fun lastIndexOf(element: QueueEntry): Int {
        return queue.lastIndexOf(element)
    }

    @Synchronized
    override fun listIterator(): ListIterator<QueueEntry> {
        return queue.listIterator()
    }

    @Synchronized
    override fun listIterator(index: Int): ListIterator<QueueEntry> {
        return queue.listIterator(index)
    }

    @Synchronized
    override fun subList(fromIndex: Int, toIndex: Int): List<QueueEntry> {
        return queue.subList(fromIndex, toIndex)
    }

    fun setupBindings(primaryProjectLibraryObservable: StateFlow<ProjectLibrary?>, networkStateProvider: NetworkStateProvider) {
        // A StateFlow delivers its current value first, so take(1) runs one state refresh as soon
        // as bindings are set up, whether or not the queue is ready yet.
        _ready.take(1)
            .onEach {
                updateQueueEntryStates()
            }
            .launchIn(this)

        // Three long-lived bindings: the primary-library wiring, the provider-status refresh and
        // the connectivity refresh.
        lifecycleJobs = jobCollectionOf(
            listOf(
                primaryProjectLibraryObservable
                    .filterNotNull()
                    .onEach { library ->
                        projectObservers.clear()

                        // Both observers react only to CONNECTED states. One calls loadOnState;
                        // the other joins the status with queue events through combineAsPair and
                        // hands each result to saveOnChange.
                        library.status.flow
                            .filter { it == Library.State.CONNECTED }
                            .let { statusFlow ->
                                projectObservers.addAll(
                                    statusFlow.onEach {
                                        loadOnState(library, it)
                                    }.launchIn(this@QueueManager),

                                    statusFlow.combineAsPair(
                                        eventFlow
                                    ).onEach {
                                        library.saveOnChange(it)
                                    }.launchIn(this@QueueManager)
                                )
                            }
                    }.launchIn(this),
                combine(
                    resourceManager
                        .allProviders
                        .mapNotNull { (it as? Library)?.status?.flow }
                ) { it }
                    .debounce(updateItemsDebounceTimeInMillis)
                    .onEach {
                        // Runs once the statuses of all library providers have been quiet for 100
                        // ms. The provider list is read only once, when bindings are set up.
                        updateQueueEntryStates()
                    }
                    .launchIn(this),
                networkStateProvider
                    .hasInternetConnectivityFlow
                    .debounce(updateItemsDebounceTimeInMillis)
                    .onEach {
                        // Connectivity changes also refresh states, after the same 100 ms quiet
                        // period.
                        updateQueueEntryStates()
                    }
                    .launchIn(this)
            )
        )

        // If the primary library is already connected, the queue is loaded now instead of waiting
        // for a new status.
        primaryProjectLibraryObservable.value?.let { library ->
            if(library.status.value == Library.State.CONNECTED) {
                library as MutableResourceProvider?
            }
            else {
                null
            }
        }?.let {
            loadQueue(it)
        }
    }

    // Cancels only the jobs in lifecycleJobs; projectObservers and the first-value refresh job are
    // held elsewhere.
    fun disposeBindings() {
        lifecycleJobs?.cancelAll()
        lifecycleJobs = null
    }
}
