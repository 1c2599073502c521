/*
 * Shows the playback queue in a RecyclerView: it keeps a local copy of the queue, highlights the
 * current entry, follows it by scrolling, and lets the user reorder entries by dragging. Attaching
 * to a RecyclerView starts several flow jobs. They mirror queue events into items, do one first
 * scroll, move the highlight when the current index changes, smooth-scroll while following is
 * enabled, and refresh item states when library states change. A scroll listener turns following
 * off once the user scrolls the current entry out of view, and it saves the first visible row.
 * Drags start from a row's drag handle through ItemTouchHelper, moves go to QueueManager, and
 * dropping restores the highlight.
 */
package app.tallelor.adapters.player

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.tallelor.R
import app.tallelor.component.queue.QueueTabViewModel
import app.tallelor.component.recycler.ViewModelRecyclerViewAdapter
import app.tallelor.databinding.RowItemQueueBinding
import app.tallelor.tallelorApp
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.event.ArrayBeginEvent
import app.tallelor.kit.event.reflectInto
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.queue.QueueManager
import app.tallelor.kit.resources.models.QueueEntry
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.kotlinFlow.launchCollectAndExecute
import app.tallelor.kit.util.kotlinFlow.throttle
import app.tallelor.kit.util.kotlinFlow.withContext
import app.tallelor.kit.util.mutableJobCollectionOf
import app.tallelor.MainComponent
import app.tallelor.ui.controls.DragAndDropCallback
import app.tallelor.ui.utils.coroutine.flow.notifyRecyclerViewAdapter
import app.tallelor.viewmodels.controls.appBars.QueueAppBarViewModel
import java.util.UUID
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

/**
 * Needed because provider state changes and finished drags rebind every row with
 * notifyDataSetChanged.
 */
@SuppressLint(
	"NotifyDataSetChanged",
)
class QueueMenuAdapter(
	private val tabViewModel : QueueTabViewModel,
	private val queueManager : QueueManager,
	private val playbackSettings : PlaybackSettings,
	private val appBarViewModel : QueueAppBarViewModel,
	val onPlayListener : (UUID) -> Unit)
	: ViewModelRecyclerViewAdapter<RecyclerView.ViewHolder>(),
	DragAndDropCallback.EventHandler,
	DragAndDropCallback.DragStartController {

	/**
	 * Local mirror of the queue, filled by reflectInto; every adapter position indexes this list.
	 */
	private val items = mutableListOf<QueueEntry>()
	/**
	 * True while a programmatic scroll moves to an entry not yet visible; it is reset when
	 * scrolling goes idle, so the scroll listener does not count that scroll as the user leaving
	 * the current entry.
	 */
	private var didAutoScroll = false
	private var dragStartHandler : ((RecyclerView.ViewHolder) -> Unit)? = null

	init {
		// Stable ids come from each entry's key in getItemId.
		setHasStableIds(true)
	}

	override fun getItemCount(): Int
		= items.size

	override fun getItemId(position : Int) : Long {
		val uuid = items[position].key
		// Folds the 128-bit key into 64 bits; for example most bits 0x1 and least bits 0x3 give id
		// 0x2.
		return uuid.leastSignificantBits xor uuid.mostSignificantBits
	}

	/**
	 * Non-null only during a drag; the current-index collector ignores updates while it is set.
	 */
	var draggingItem : QueueEntry? = null

	private val lifecycleJobs = mutableJobCollectionOf(emptyArray<Job>().toList())

	private var providerStateMonitor by SafeJob()
	/**
	 * Position of the highlighted row; it is null while a drag is in progress.
	 */
	val selectedItemPosition = MutableStateFlow<Int?>(null)
	private var itemStateUpdateJob by SafeJob()
	/**
	 * One scope per view holder; it owns that holder's selected flow and is replaced on each
	 * rebind.
	 */
	private val selectionScopes = mutableMapOf<RecyclerView.ViewHolder, CoroutineScope>()

	/**
	 * Stored in PlaybackSettings; setting it also pushes an info message saying whether following
	 * is on or off.
	 */
	private var followQueueSelection : Boolean
		get() = playbackSettings.followQueueSelection
		set(value) {
			playbackSettings.followQueueSelection = value
			viewScope.launch {
				MainComponent.messageService.push(
					title = when(value) {
						true -> R.string.help_appbar_follow_queue_enabled
						false -> R.string.help_appbar_follow_queue_disabled
					},
					desc = when(value) {
						true -> R.string.help_appbar_follow_queue_enabled
						false -> R.string.help_appbar_follow_queue_disabled
					},
					severity = Severity.Info,
					tags = Tag.tallelorApp.tags()
				)
			}
		}

	/**
	 * Saved first visible row, used for the first scroll when following is off.
	 */
	private var previousFirstPosition : Int
		get() = playbackSettings.lastQueuePosition
		set(value) {
			playbackSettings.lastQueuePosition = value
		}

	override fun onAttachedToRecyclerView(recyclerView : RecyclerView) {
		super.onAttachedToRecyclerView(recyclerView)

		// Starts each attach with an empty job collection before adding new jobs.
		lifecycleJobs.clear()
		lifecycleJobs += queueManager
			.eventFlow
			.withContext(viewScope.coroutineContext)
			.reflectInto(items)
			.notifyRecyclerViewAdapter(this)
			.launchIn(viewScope)

		// Runs once, on the first ArrayBeginEvent: it jumps to the current index if following is
		// on, otherwise to the saved first row.
		lifecycleJobs += queueManager
			.eventFlow
			.filterIsInstance<ArrayBeginEvent<QueueEntry>>()
			.take(1)
			.onEach {
				val position = when(followQueueSelection) {
					true -> queueManager
						.currentIndexFlow
						.value
					false -> previousFirstPosition
				}

				scrollTo(recyclerView, position)
			}
			.launchIn(viewScope)

		// Seeded with the current value, so the highlight is set right away.
		lifecycleJobs += queueManager
			.currentIndexFlow
			.launchCollectAndExecute(viewScope, queueManager.currentIndexFlow.value) { currentValue ->
				if (draggingItem != null) return@launchCollectAndExecute

				if (selectedItemPosition.value == null || selectedItemPosition.value != currentValue) {
					// Deferred with post; both the old and new rows are rebound, e.g. a move from
					// 3 to 5 calls notifyItemChanged(3) and then notifyItemChanged(5).
					recyclerView.post {
						val previousSelectedItemPosition = selectedItemPosition.value
						selectedItemPosition.value = currentValue
						if (previousSelectedItemPosition != null) {
							notifyItemChanged(previousSelectedItemPosition)
						}
						if (selectedItemPosition.value != null) {
							notifyItemChanged(selectedItemPosition.value!!)
						}
					}
				}
			}

		// Each time following is switched on, this switches to the current index flow and
		// smooth-scrolls to every value it emits.
		lifecycleJobs += playbackSettings
			.flowFor(PlaybackSettings::followQueueSelection)
			.filter {
				// only react when following gets enabled
				it == true
			}
			.flatMapLatest {
				queueManager.currentIndexFlow
			}
			.onEach {
				scrollTo(recyclerView, it, true)
			}
			.launchIn(viewScope)

		// Only providers that are a Library add a status flow; all other providers are skipped.
		val providerStateFlows = arrayOf<StateFlow<Library.State>>(
			*TallelorKitComponent.resourceManager
				.allProviders
				.map {
					(it as? Library)?.status?.flow
				}
				.filterNotNull()
				.toTypedArray()
		)

		// transformLatest cancels an unfinished refresh when newer states arrive, and the isActive
		// check stops the loop early.
		providerStateMonitor = combine(*providerStateFlows) { it }
			.throttle(100L)
			.transformLatest { states ->
				try {
					for (item in items) {
						if (!currentCoroutineContext().isActive) {
							break
						}

						item.setState()
					}
					recyclerView.post {
						notifyDataSetChanged()
					}
				}
				catch (error : Throwable) {
					// The error is logged and not thrown again, so later state changes are still
					// handled.
					ALog.w(
						this@QueueMenuAdapter,
						error.message ?: "",
						error
					)
				}

				emit(states)
			}
			.launchIn(
				CoroutineScope(
					context = Library.DefaultScope.coroutineContext + Dispatchers.Main
				)
			)
			.also { lifecycleJobs += it }

		// This adapter handles the move, select and clear callbacks.
		val itemTouchHelper = ItemTouchHelper(DragAndDropCallback(DragAndDropCallback.Orientation.Vertical, this))
		itemTouchHelper.attachToRecyclerView(recyclerView)

		// Stores startDrag so handleDragView can start a drag from a row's handle.
		this.bindDragStart(itemTouchHelper::startDrag)

		recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView : RecyclerView, dx : Int, dy : Int) {
				super.onScrolled(recyclerView, dx, dy)
				val firstVisibleIndex = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

				// disable the setting if we are no longer following the index
				// and if we're not currently animating to the current index
				if (
					selectedItemPosition.value != null &&
					followQueueSelection &&
					!didAutoScroll &&
					!isCurrentSelectionInView(recyclerView)
				) {
					// Triggers the setter, which also shows the message.
					followQueueSelection = false
				}

				// Saved on every scroll event, including programmatic ones.
				previousFirstPosition = firstVisibleIndex
			}

			override fun onScrollStateChanged(recyclerView : RecyclerView, newState : Int) {
				super.onScrollStateChanged(recyclerView, newState)

				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					didAutoScroll = false
				}
			}
		})
	}

	private fun isCurrentSelectionInView(recyclerView : RecyclerView): Boolean {
		val firstVisibleIndex = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
		val lastVisibleIndex = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
		// A null selection is never in range, so the result is false.
		return selectedItemPosition.value in firstVisibleIndex..lastVisibleIndex
	}

	override fun onDetachedFromRecyclerView(recyclerView : RecyclerView) {
		super.onDetachedFromRecyclerView(recyclerView)
		lifecycleJobs.clear()
		// Stops every selected flow still bound to a holder.
		selectionScopes.values.forEach { it.cancel() }
		selectionScopes.clear()
	}

	override fun getItemViewType(position : Int)
		: Int = 0

	override fun onBindViewHolder(holder : RecyclerView.ViewHolder, position : Int) {
		val entry = items[position]
		// The Job is a child of the view model's Job: cancelling the view model cancels this
		// scope, but cancelling this scope leaves the view model running.
		val selectionScope = CoroutineScope(
			appBarViewModel.viewModelScope.coroutineContext + Job(appBarViewModel.viewModelScope.coroutineContext[Job])
		)
		// A recycled holder's previous scope is returned by put and cancelled, so its old selected
		// flow stops.
		selectionScopes.put(holder, selectionScope)?.cancel()

		tabViewModel.create<QueueItemViewModel, QueueItemViewModel.Config>(
			QueueItemViewModel.builder()
				.appBarViewModel(appBarViewModel)
				.entry(entry)
				.onPlay {
					onPlayListener(entry.key)
				}
				.onDrag {
					handleDragView(holder as QueueItemViewHolder)
				}
				.selected(
					selectedItemPosition
						.map { it == position }
						.stateIn(selectionScope, SharingStarted.Eagerly, selectedItemPosition.value == position)
				)
				.assetProvider(tabViewModel.config.assetProvider)
				.build()
		)
			.also {
				(holder as QueueItemViewHolder).bind(it)
			}
	}

	override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : RecyclerView.ViewHolder
		= RowItemQueueBinding
			.inflate(
				LayoutInflater.from(parent.context),
				parent,
				false
			)
			.let {
				QueueItemViewHolder(
					adapter = this,
					binding = it
				)
			}

	override fun onRowMoved(current : RecyclerView.ViewHolder, target : RecyclerView.ViewHolder) {
		if (current !is QueueItemViewHolder) {
			return
		}

		// The source index is found by entry equality, not from the holder's adapter position.
		val fromIndex = items.indexOfFirst {
			it == current.viewModel?.config?.entry
		}

		// Dropping onto the same position does not call QueueManager.
		if (fromIndex == target.bindingAdapterPosition) return

		queueManager.move(
			from = fromIndex,
			to = target.bindingAdapterPosition
		)
	}

	override fun canDropOver(
		current : RecyclerView.ViewHolder,
		target : RecyclerView.ViewHolder
	): Boolean = true // we always allow a drop over

	override fun onRowSelected(viewHolder : RecyclerView.ViewHolder?) {
		// Acts only once for each dragged entry.
		if (viewHolder is QueueItemViewHolder && draggingItem != viewHolder.viewModel!!.config.entry) {
			draggingItem = viewHolder.viewModel!!.config.entry
			viewHolder.updateDragState()
		}
	}

	override fun onRowClear(recyclerView : RecyclerView, viewHolder : RecyclerView.ViewHolder?) {
		if (viewHolder is QueueItemViewHolder && draggingItem != null) {
			draggingItem = null
			viewHolder.updateDragState()
			// After the drop, the highlight goes back to the queue's current index and every row
			// is rebound, since positions may have moved.
			recyclerView.post {
				selectedItemPosition.value = queueManager.currentIndex
				notifyDataSetChanged()
			}
		}
	}

	override fun bindDragStart(handler : (RecyclerView.ViewHolder) -> Unit) {
		dragStartHandler = handler
	}

	private fun handleDragView(viewHolder : QueueItemViewHolder): Boolean {
		// During multi-select no drag starts and false is returned.
		if (appBarViewModel.multiSelectActive) {
			return false
		}

		// Clears the highlight while the drag is in progress.
		selectedItemPosition.value = null

		dragStartHandler?.invoke(viewHolder)

		return true
	}

	/**
	 * Does nothing on an empty list or a negative index; only the smooth path clamps the index to
	 * the last row.
	 */
	private fun scrollTo(recyclerView : RecyclerView, index : Int, smoothScroll : Boolean = false) {
		if (items.size <= 0) return

		if (index < 0) return

		// didAutoScroll is set only when the highlighted row is off screen, since only then can
		// this scroll move it out of view first.
		if (!isCurrentSelectionInView(recyclerView)) {
			didAutoScroll = true
		}

		ALog.d<QueueMenuAdapter>(msg = "scrolling to index $index")
		when (smoothScroll) {
			true -> recyclerView.smoothScrollToPosition(min(index, items.size - 1))
			false -> recyclerView.scrollToPosition(index)
		}
	}
}
