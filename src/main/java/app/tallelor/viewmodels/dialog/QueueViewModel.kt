/*
 * Drives a queue dialog. A reactive set of checked queue keys is shared with the list adapter, and
 * its size decides which of two app bar layouts is built. While the screen is resumed, changes to
 * that set rebuild the bar. With entries checked, the bar offers clear, select all and delete.
 * With none checked, it offers back and two playback setting controls that read and write the
 * shared conductor settings directly.
 */
package app.tallelor.viewmodels.dialog

import androidx.core.content.ContextCompat
import androidx.core.content.res.use
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner

import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.player.QueueMenuAdapter
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.rxMutableSetOf
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.MultiStateButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem
import app.tallelor.ui.viewmodels.appBar.ToggleButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.itemBuilder

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class QueueViewModel : BRBindableViewModel(BR::class) {
    /**
     * Must be assigned before the back button in the unselected bar is tapped, or the lateinit
     * access throws.
     */
    lateinit var menuCloseAction: () -> Unit

    val appBarViewModel = AppBarViewModel()

    /**
     * Shared by reference with the adapter, so checks made in the list and changes made here act
     * on the same set.
     */
    private val checkedItems = rxMutableSetOf<UUID>()
    private var checkedItemsDisposable by SafeDisposable()

    // Tapping a queue entry plays it right away
    val adapter by lazy { QueueMenuAdapter(checkedItems) { key ->
        if (key == null) return@QueueMenuAdapter

        // Keys no longer present in the queue resolve to null and are ignored.
        MainComponent.tallelorKit.queueManager[key]?.let { e ->
            GlobalScope.launch(Dispatchers.Main) { MainComponent.tallelorKit.conductor.playNow(e) }
        }
    } }

    /**
     * Builds the bar once at construction, since the change subscription only exists between
     * resume and pause.
     */
    init {
        updateAppBar()
    }


    @get:Bindable val hasSelection: Boolean
        get() = checkedItems.isNotEmpty()


    /**
     * Has no local state; every read and write goes straight to the shared playback settings.
     */
    @Bindable private fun getTransitionPause() = MainComponent.tallelorKit.settings.conductorPlaybackSettings.transitionPause
    private fun setTransitionPause(value: Boolean) { MainComponent.tallelorKit.settings.conductorPlaybackSettings.transitionPause = value }

    @Bindable private fun getRepeatState() = MainComponent.tallelorKit.settings.conductorPlaybackSettings.repeatState.ordinal
    /**
     * Maps the int back by position, so the round trip holds: ordinal 2 selects the third Repeat
     * constant, while an index outside the enum throws.
     */
    private fun setRepeatState(value: Int) { MainComponent.tallelorKit.settings.conductorPlaybackSettings.repeatState = PlaybackSettings.Repeat.values()[value] }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

        // Keeps the bar's label and layout in step with each change to the checked set while the
        // screen is visible.
        checkedItemsDisposable = checkedItems.onChangeEvent.subscribe { updateAppBar() }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

        checkedItemsDisposable = null
    }

    private fun clearSelection() {
        checkedItems.clear()
        // Rebinds every row so that check marks drawn from the old set are refreshed.
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
        updateAppBar()
    }

    private fun selectAll() {
        checkedItems.addAll(MainComponent.tallelorKit.queueManager.map { it.key })
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    private fun removeSelection() {
        GlobalScope.launch(Dispatchers.Main) {
            // Entries are resolved before clearing, because the keys are gone afterwards; keys
            // whose entries have already left the queue are dropped.
            val entries = checkedItems.mapNotNull { MainComponent.tallelorKit.queueManager[it] }
            clearSelection()

            MainComponent.tallelorKit.conductor.dequeue(entries)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns true to consume the press, so the first back press leaves selection mode and
        // only a later one falls through.
        if (!hasSelection) return false
        clearSelection()
        return true
    }

    private fun updateAppBar() {
        appBarViewModel.highlighted = hasSelection

        // Rebuilds the whole item list on each call. With three entries checked, the label uses
        // the plural form for 3 and shows that count.
        appBarViewModel.items = if (hasSelection) {
            itemBuilder(appBarViewModel)
                .addItem<ButtonAppBarItem> {
                    icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity!!, R.drawable.ic_close)!!
                    action = ::clearSelection
                }
                .addItem<LabelAppBarItem> {
                    text = MainComponent.resources.getQuantityString(R.plurals.dialog_player_queue_selection_label, checkedItems.size, checkedItems.size)
                    fillType = AppBarItem.FillType.Fixed
                }
                .addItem<ButtonAppBarItem> {
                    icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity!!, R.drawable.ic_select_all)!!
                    action = ::selectAll
                }
                .addItem<SpaceAppBarItem>()
                .addItem<ButtonAppBarItem> {
                    icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity!!, R.drawable.ic_delete)!!
                    action = ::removeSelection
                }
                .toMutableList()
        } else {
            itemBuilder(appBarViewModel)
                .addItem<ButtonAppBarItem> {
                    icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity!!, R.drawable.ic_arrow_back)!!
                    action = { menuCloseAction() }
                }
                .addItem<SpaceAppBarItem>()
                .addItem<ToggleButtonAppBarItem> {
                    icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity!!, R.drawable.ic_pause_at_end)!!
                    isChecked = getTransitionPause()
                    onCheckedChange = { setTransitionPause(it) }
                }
                .addItem<MultiStateButtonAppBarItem> {
                    MainComponent.manager.context.resources.obtainTypedArray(R.array.queue_repeat_icon).use { a ->
                        icons = (0 until a.length()).mapNotNull { a.getDrawable(it) }.toTypedArray()
                    }

                    // Indices without a value are skipped, so the tints array can end up shorter
                    // than the icons array.
                    MainComponent.manager.context.resources.obtainTypedArray(R.array.queue_repeat_tint).use { a ->
                        tints = (0 until a.length()).mapNotNull { i -> if (a.hasValue(i)) a.getColor(i, 0) else null }.toIntArray()
                    }
                    state = getRepeatState()
                    onStateChange = { setRepeatState(it) }
                }
                .toMutableList()
        }
    }
}
