/*
 * Keeps one list item's checked state in sync with a shared multi-select app bar model. The item
 * looks up its checked state in the app bar's selection by itemId and writes user toggles back
 * into that selection. It listens for selection-mode changes through a property callback that
 * initialize moves to each new app bar. The jobs from createJobs watch items being added to or
 * removed from the current selection.
 */
package app.tallelor.ui.viewmodels.appBar.multiselect

import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.BindableViewModelObserver
import app.tallelor.ui.viewmodels.ConfigurableLifecycleViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.reflect.KClass

abstract class MultiSelectItemViewModel<ITEM_ID : Any, CONFIG : MultiSelectItemViewModel.Config>(br: KClass<*>)
    : ConfigurableLifecycleViewModel<CONFIG>(br) {
    interface ConfigBuilder<SELF, CONFIG: Config> : BindableViewModel.ConfigBuilder<SELF, CONFIG> {
        fun appBarViewModel(value: MultiSelectAppBarViewModel<*, *>?): SELF
    }
    interface Config : BindableViewModel.Config {
        val appBarViewModel: MultiSelectAppBarViewModel<*, *>?
    }

    /**
     * Whenever the app bar reports a change to its multiSelectActive property, both checked and
     * multiSelectActive are invalidated on this item.
     */
    private val appBarObserver = BindableViewModelObserver<MultiSelectAppBarViewModel<*, *>>(
            MultiSelectAppBarViewModel::class)
            .property(BR.multiSelectActive) {
                this@MultiSelectItemViewModel.notifyPropertiesChanged(*intArrayOf(
                        BR.checked, BR.multiSelectActive))
            }

    /**
     * Read from the current config on every access, so it follows re-initialization; null when the
     * config has no app bar or holds another type.
     */
    private val appBarViewModel: MultiSelectAppBarViewModel<ITEM_ID, *>?
        get() = config.appBarViewModel as? MultiSelectAppBarViewModel<ITEM_ID, *>

    /**
     * A new id can change whether this item is in the selection, so checked is invalidated.
     */
    var itemId: ITEM_ID? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.checked)
        }

    /**
     * Returns false when itemId is null or no app bar is set; otherwise asks the app bar whether
     * this id is selected.
     */
    @get:Bindable val checked: Boolean get() {
        return appBarViewModel?.hasSelection(itemId ?: return false) ?: false
    }

    @get:Bindable val multiSelectActive: Boolean get() =
        appBarViewModel?.multiSelectActive ?: false

    override fun initialize(config: CONFIG) {
        // The callback must come off before super.initialize replaces config, because
        // appBarViewModel reads config and would then point at the new app bar, leaving the
        // observer on the old one.
        if (isInitialized()) appBarViewModel?.removeOnPropertyChangedCallback(appBarObserver)
        super.initialize(config)
        appBarViewModel?.addOnPropertyChangedCallback(appBarObserver)
    }

    abstract fun onItemSelected()

    open fun onCheckedChanged(checked: Boolean) {
        // Does nothing until an itemId is set.
        val itemId = itemId ?: return
        if (checked) appBarViewModel?.addSelection(itemId)
        else appBarViewModel?.removeSelection(itemId)
    }

    override fun createJobs(): List<Job> {
        // Without an app bar only the inherited jobs run.
        val appBarViewModel = appBarViewModel ?: return super.createJobs()
        return super.createJobs() + listOf(
            appBarViewModel.currentSelection.onItemsAdded
                .onEach {
                    // Only changes that include this item's id invalidate checked, so selecting
                    // other items does not rebind this one.
                    if (it.items.contains(itemId))
                        notifyPropertyChanged(BR.checked)
                }.launchIn(viewModelScope),
            appBarViewModel.currentSelection.onItemsRemoved
                .onEach {
                    if (it.items.contains(itemId))
                        notifyPropertyChanged(BR.checked)
                }.launchIn(viewModelScope)
        )
    }
}
