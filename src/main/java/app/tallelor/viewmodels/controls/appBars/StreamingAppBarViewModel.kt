/*
 * Builds and runs the app bar for the streaming screen. The bar holds a menu button with a badge,
 * a fixed title label, a spacer, and search, refresh, logout and help buttons. initialize must run
 * first: it stores the title and callbacks that the lazily built items read, wires the button
 * actions, installs the default list and sets maxItems to 6. updateAppBarItems then shows or hides
 * buttons by connection and authorization state and toggles the menu badge. The logout button asks
 * for confirmation before running the stored log-out callback.
 */
package app.tallelor.viewmodels.controls.appBars

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope

import app.tallelor.BR
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.MainComponent
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.rxMutableListOf
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.viewmodels.appBar.AppBarItem
import app.tallelor.ui.viewmodels.appBar.AppBarViewModel
import app.tallelor.ui.viewmodels.appBar.BadgeButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem
import app.tallelor.ui.viewmodels.appBar.LabelAppBarItem
import app.tallelor.ui.viewmodels.appBar.SpaceAppBarItem
import app.tallelor.ui.viewmodels.appBar.createItem

import kotlin.reflect.KClass

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StreamingAppBarViewModel(br: KClass<*> = BR::class) : AppBarViewModel(br) {
    private lateinit var title: String
    private lateinit var openDrawerAction: () -> Unit
    private lateinit var refreshAction: () -> Unit
    internal lateinit var logOutAction: () -> Unit
    
    /**
     * Lazy, so the list is built on first read, which is in initialize after title and
     * openDrawerAction are assigned; reading it earlier throws on those lateinit properties.
     * Building the first entry also assigns menuItem.
     */
    private val defaultAppBarItems: List<AppBarItem<*, *>> by lazy {
        rxMutableListOf(
                create<BadgeButtonAppBarItem, BadgeButtonAppBarItem.Component>(BadgeButtonAppBarItem.builder()
                        .pressAction(openDrawerAction)
                        .noBadge()) {
                    // Needs a current activity to load the drawable; the !! calls throw if there
                    // is none or the drawable is missing.
                    icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_menu)!!
                    menuItem = this
                },
                createItem<LabelAppBarItem> {
                    text = title
                    fillType = AppBarItem.FillType.Fixed
                },
                createItem<SpaceAppBarItem> { },
                searchButton,
                refreshButton,
                logoutButton,
                helpButton)
    }
    
    /**
     * Built on first access, which happens in initialize before the list is built, so the actions
     * set there are on the same instances the list holds.
     */
    private val searchButton: ButtonAppBarItem by lazy {
        createItem<ButtonAppBarItem> {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_search)!!
            text = MainComponent.component.getString(R.string.browser_appbar_search)
        }
    }
    
    private val refreshButton: ButtonAppBarItem by lazy {
        createItem<ButtonAppBarItem> {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_refresh)!!
            text = MainComponent.component.getString(R.string.browser_appbar_refresh)
        }
    }
    
    private val logoutButton: ButtonAppBarItem by lazy {
        createItem<ButtonAppBarItem> {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_logout)!!
            text = MainComponent.component.getString(R.string.browser_appbar_logout)
            // This press action is fixed when the button is built; initialize only adds its
            // long-press action.
            action = this@StreamingAppBarViewModel::showLogOutPrompt
        }
    }
    
    private val helpButton: ButtonAppBarItem by lazy {
        createItem<ButtonAppBarItem> {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_help)!!
            text = MainComponent.component.getString(R.string.browser_appbar_help)
        }
    }
    
    /**
     * Assigned from the menu item's builder block, so it is only safe to read once
     * defaultAppBarItems has been built.
     */
    internal lateinit var menuItem: BadgeButtonAppBarItem
    
    fun initialize(title: String,
                   logOutAction: () -> Unit,
                   refreshAction: () -> Unit,
                   openDrawerAction: () -> Unit,
                   searchAction: () -> Unit,
                   helpAction: () -> Unit,
                   refreshLongPressAction: () -> Unit,
                   logOutLongPressAction: () -> Unit) {
        
        this.title = title
        this.logOutAction = logOutAction
        this.refreshAction = refreshAction
        this.openDrawerAction = openDrawerAction
        // Search, refresh and help get their press actions here, while logout keeps the prompt set
        // when it was built.
        this.helpButton.action = helpAction
        this.searchButton.action = searchAction
        this.refreshButton.action = refreshAction
        this.refreshButton.longPressAction = refreshLongPressAction
        this.logoutButton.longPressAction = logOutLongPressAction
        
        // Must come after the assignments above, because this is the first read that builds the
        // lazy list and its captured title and drawer action.
        this.items = defaultAppBarItems
        this.maxItems = 6
    }
    
    fun updateAppBarItems(needsAuthorization: Boolean, noInternet: Boolean, showNewsBadge: Boolean) {
        // Reassigning the items first guarantees the list, and so menuItem, exists before the
        // badge is set. For example, with needsAuthorization false and noInternet true, logout,
        // search and refresh are hidden while help and the menu stay visible.
        viewModelScope.launch(Dispatchers.Main) {
            items = defaultAppBarItems
            logoutButton.visualState = if (needsAuthorization || noInternet) AppBarItem.VisualState.Hidden
                                       else AppBarItem.VisualState.Normal
            searchButton.visualState = if (needsAuthorization || noInternet) AppBarItem.VisualState.Hidden
                                       else AppBarItem.VisualState.Normal
            refreshButton.visualState = if (needsAuthorization || noInternet) AppBarItem.VisualState.Hidden
                                        else AppBarItem.VisualState.Normal
            menuItem.badgeShowing = showNewsBadge
        }
    }
    
    /**
     * Builds a fresh menu button the same way as the first default item and points menuItem at it,
     * so later badge changes go to this new instance.
     */
    private fun createNavigationItem(): BadgeButtonAppBarItem {
        return create<BadgeButtonAppBarItem, BadgeButtonAppBarItem.Component>(BadgeButtonAppBarItem.builder()
                .pressAction(openDrawerAction)
                .noBadge()) {
            icon = ContextCompat.getDrawable(MainComponent.manager.currentActivity.value!!, R.drawable.ic_menu)!!
            menuItem = this
        }
    }
    
    internal fun showLogOutPrompt() {
        this.viewModelScope.launch {
            // The title is formatted into the confirmation text. Only the positive choice runs
            // logOutAction and then hides the keyboard, and the cancel callback does nothing.
            MainComponent.messageService.push("", MainComponent.resources.getString(R.string.library_logout_confirmation, title),
                                              Severity.Info, tags(Tag.tallelor, Tag.tallelorApp),
                                              positive = MessageCallback(R.string.log_out) {
                                                  logOutAction()
                                                  hideKeyboard()
                                              },
                                              negative = MessageCallback(android.R.string.cancel) {})
        }.abandon()
    }
    
    internal fun hideKeyboard() {
        // Uses the UI component's context to reach the input method service. A flag value of 0
        // passes no hide options.
        val activity = TallelorUiComponent.manager.context
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(View(activity).windowToken, 0)
    }
}
