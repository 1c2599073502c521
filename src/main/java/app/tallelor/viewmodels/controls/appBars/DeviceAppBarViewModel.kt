/*
 * Builds the device screen's app bar: a drawer button, a fixed title label, a spacer, search,
 * refresh and a help button. Callers must run initialize first, because the lazy item list reads
 * the action fields when it is built and initialize then publishes that list as items. While
 * resumed, the drawer button's badge follows the news-badge observable, and that subscription is
 * dropped on pause. updateAppBar toggles the help button from the list size.
 */
package app.tallelor.viewmodels.controls.appBars

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.util.rxMutableListOf
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.BadgeButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem
import app.tallelor.ui.viewmodels.appBar.createItem
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class DeviceAppBarViewModel(br: KClass<*> = BR::class) : AppBarViewModel(br) {


    /**
     * Assigned only inside createOpenDrawerButton, so onResume needs initialize to have built the
     * items already.
     */
    internal lateinit var menuItem: BadgeButtonAppBarItem
    internal lateinit var helpAction: () -> Unit
    private val disposeBag = SafeCompositeDisposable()

    /**
     * Built once, on first access. Search, refresh and drawer actions are copied in at that
     * moment, so a second initialize call does not change those buttons.
     */
    private val appBarItems by lazy {

        rxMutableListOf(
                createOpenDrawerButton(),
                createItem<LabelAppBarItem>().apply {
                    text = MainComponent.component.getString(R.string.browser_tabs_device)
                    fillType = AppBarItem.FillType.Fixed
                },
                createItem<SpaceAppBarItem>(),
                createItem<ButtonAppBarItem>().apply {
                    // Needs a current activity; the double-bang throws if there is none or the
                    // drawable is missing.
                    icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_search)!!
                    action = searchAction
                },
                createItem<ButtonAppBarItem>().apply {
                    icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_refresh)!!
                    action = refreshAction
                    longPressAction = refreshLongPressAction
                },
                helpButton
        )
    }


    fun initialize(openDrawerAction: () -> Unit,
                   refreshAction: () -> Unit,
                   searchAction: () -> Unit,
                   helpAction: () -> Unit,
                   refreshLongPressAction: () -> Unit) {
        this.openDrawerAction = openDrawerAction
        this.refreshAction = refreshAction
        this.searchAction = searchAction
        this.helpAction = helpAction
        this.refreshLongPressAction = refreshLongPressAction


        // The first read of appBarItems happens here, after every action field above is set.
        this.items = appBarItems
    }

    private lateinit var searchAction: () -> Unit
    private lateinit var openDrawerAction: () -> Unit
    private lateinit var refreshAction: () -> Unit
    private lateinit var refreshLongPressAction: () -> Unit

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Mirror the news badge state on the drawer menu button
        MainComponent.zendeskService.showingNewsBadgeObservable.subscribeUsing(disposeBag) {
            // Posting through viewModelScope moves the badge update onto the main dispatcher,
            // whichever thread the observable emits on.
            viewModelScope.launch {
                menuItem.badgeShowing = it
            }
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Clearing keeps repeated resume/pause cycles from stacking subscriptions.
        disposeBag.clear()
    }

    fun updateAppBar(numberOfListItems: Int) {
        // For example, 0 rows hides help and 3 rows shows it.
        helpButton.visualState = if (numberOfListItems == 0) AppBarItem.VisualState.Hidden else AppBarItem.VisualState.Normal
    }

    private fun createOpenDrawerButton(): BadgeButtonAppBarItem {
        val buttonConfig = BadgeButtonAppBarItem.builder()
                .pressAction(openDrawerAction)
                .noBadge()
                .assetProvider(this.config.assetProvider)
                .build()
        // The block runs with the new item as receiver, so this is the drawer button being stored
        // in menuItem.
        return create(BadgeButtonAppBarItem::class, buttonConfig::class, buttonConfig) {
            icon = assetProvider.getDrawable(R.drawable.ic_menu)
            menuItem = this
        }
    }

    private val helpButton by lazy {
        createItem<ButtonAppBarItem>().apply {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_help)!!
            // Wrapped in a lambda, so helpAction is read on each click and picks up later
            // initialize calls.
            action = { helpAction() }
            // Stays hidden until updateAppBar reports at least one item.
            visualState = AppBarItem.VisualState.Hidden
        }
    }
}
