/*
 * Drives a dialog that pages through a timeline's marks and regions one at a time, exposing the
 * shown item's title, subtitle, icon and theme as bindable properties. setup loads the collection
 * into pageAdapter and moves currentItem to the selected resource. Each change of currentItem
 * notifies hasNext and hasPrev and calls updateCurrentItem, which renders the item and subscribes
 * to its fields so later edits render it again. Those subscriptions live in currentItemDisposeBag
 * and are cleared on every item change and on onCleared, so only the shown item can update the
 * view.
 */
package app.tallelor.viewmodels.dialog

import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.adapters.player.MarkupInfoAdapter
import app.tallelor.kit.TimelineResourceCollection
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.resources.InvalidResourceTypeException
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.util.URLLauncher
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class MarkupInfoViewModel: BRBindableViewModel<BindableViewModel.Config>(BR::class), CoroutineScope {

    /**
     * The main dispatcher makes the bindable setters in setup run on the main thread, and the
     * SupervisorJob keeps one failed launch from cancelling the scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + SupervisorJob()

    var navigationProvider: URLLauncher.LocalizedNavigationProvider? = null
    /**
     * Holds only the subscriptions of the item on display.
     */
    private val currentItemDisposeBag = SafeCompositeDisposable()

    fun launchHelpUrl() {
        navigationProvider?.launchLocalizedURL(R.string.url_help_marks)
    }

    val pageAdapter = MarkupInfoAdapter()

    /**
     * The index moves only within the adapter's range: with 3 items at index 2, hasNext is false
     * and this does nothing.
     */
    val gotoNext:()->Unit = { if (hasNext) currentItem++ }
    val gotoPrevious:()->Unit = { if (hasPrev) currentItem-- }

    @get:Bindable
    var currentItem: Int
        get() = getValue(::currentItem, 0)
        set(value) {
            // When trySetValue reports no change, nothing is notified or subscribed again.
            if (!trySetValue(::currentItem, value)) return
            notifyPropertiesChanged(::currentItem, ::hasNext, ::hasPrev)
            updateCurrentItem()
        }

    @get:Bindable
    var currentTitle: String?
        get() = getValue(::currentTitle)
        set(value) = setValue(::currentTitle, value)

    @get:Bindable
    var currentSubtitle: String?
        get() = getValue(::currentSubtitle)
        set(value) = setValue(::currentSubtitle, value)

    @get:Bindable
    var currentMarkupIcon: Int
        get() = getValue(::currentMarkupIcon, 0)
        set(value) = setValue(::currentMarkupIcon, value)

    @get:Bindable
    var currentMarkupTheme: Int
        get() = getValue(::currentMarkupTheme, 0)
        set(value) = setValue(::currentMarkupTheme, value)

    /**
     * With 3 items, index 1 gives 2 < 3, which is true, and index 2 gives 3 < 3, which is false.
     */
    @get:Bindable
    val hasNext: Boolean get() = currentItem + 1 < pageAdapter.itemCount
    @get:Bindable
    val hasPrev: Boolean get() = currentItem > 0

    /**
     * Returns the launched Job so the caller can wait for or cancel the load.
     */
    fun setup(selected: Resource, items: TimelineResourceCollection,
              navigationProvider: URLLauncher.LocalizedNavigationProvider): Job = launch {
        this@MarkupInfoViewModel.navigationProvider = navigationProvider
        currentItemDisposeBag.clear()

        pageAdapter.updateItems(items)
        // Matches the selected resource by urid, not by object identity.
        val index = items.indexOfFirst { it.urid == selected.urid }
        // The setter skips an unchanged index (the first item: the binding has read 0 already), so the new items are shown here then.
        if (index == currentItem) { notifyPropertiesChanged(::hasNext, ::hasPrev); updateCurrentItem() } else currentItem = index
    }

    private fun updateCurrentItem() {
        currentItemDisposeBag.clear()
        // Each adapter entry pairs the resource with a zero-based index, which the default names
        // show as index+1.
        val index = pageAdapter.items[currentItem].second
        when (val markupBase = pageAdapter.items[currentItem].first) {
            is Mark -> {
                // Each field subscription redraws the whole item, not just the changed field.
                markupBase.subscribe(Mark::shortName, currentItemDisposeBag) { handleMarkType(markupBase, index) }
                markupBase.subscribe(Mark::longName, currentItemDisposeBag) { handleMarkType(markupBase, index) }
                markupBase.subscribe(Mark::skipped, currentItemDisposeBag) { handleMarkType(markupBase, index) }
                markupBase.subscribe(Mark::themeColorIndex, currentItemDisposeBag) { handleMarkType(markupBase, index) }
                handleMarkType(markupBase, index)
            }
            is Region -> {
                markupBase.subscribe(Region::name, currentItemDisposeBag) { handleRegionType(markupBase, index) }
                handleRegionType(markupBase, index)

            }
            else -> throw InvalidResourceTypeException()
        }
    }

    private fun handleMarkType(mark: Mark, index: Int) {
        // A blank name falls back to a numbered default, so the item at index 0 gets a default
        // name built with 1.
        val shortName = mark.shortName.takeIf { it.isNotBlank() }
            ?: MainComponent.resources.getString(R.string.mark_default_short_name, index+1)
        val longName = mark.longName.takeIf { it.isNotBlank() }
            ?: MainComponent.resources.getString(R.string.mark_default_long_name, index+1)

        currentTitle = "$shortName | $longName"
        currentSubtitle = mark.position.toStringFormat()
        // Icon 0 means a normal mark, 1 a skipped mark, and 2 (set below) a region.
        currentMarkupIcon = if (mark.skipped) 1 else 0
        currentMarkupTheme = mark.themeColorIndex
    }

    override fun onCleared() {
        super.onCleared()
        // Only the children are cancelled, not the scope: PlayerMenuDialog shows its one
        // MarkupInfoDialog again, and that dialog's setup runs on this same model.
        coroutineContext.cancelChildren()
        // Clearing here stops the last shown item from writing into this model after it is
        // cleared.
        currentItemDisposeBag.clear()
    }

    private fun handleRegionType(region: Region, index: Int) {
        currentTitle = region.name.takeIf { it.isNotBlank() }
            ?: MainComponent.resources.getString(R.string.region_default_long_name, index+1)
        // The subtitle shows the region's span as start and end positions joined by a dash.
        currentSubtitle = "${region.positionA.toStringFormat()} - ${region.positionB.toStringFormat()}"
        // A region does not set currentMarkupTheme, so the theme stays as the last mark set it.
        currentMarkupIcon = 2
    }
}
