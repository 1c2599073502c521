/*
 * Backs the queue tab. It stores a kit, a news service and a navigation provider passed to
 * initialize, then lazily builds an app bar view model, a queue menu adapter and a help view model
 * from them. The adapter's tap callback looks up a queue entry by UUID and hands it to the kit's
 * conductor to play now. Help and long-press requests are forwarded to the navigation provider.
 * initialize must run before any lazy property is read, because each one reads the lateinit
 * fields.
 */
package app.tallelor.component.queue

import androidx.databinding.Bindable
import app.tallelor.BR
import app.tallelor.R
import app.tallelor.adapters.player.QueueMenuAdapter
import app.tallelor.kit.TallelorKit
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.interfaces.DrawerControl
import app.tallelor.kit.queue.QueueManager
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.appBar.BadgeButtonAppBarItem
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.HelpListItems
import app.tallelor.viewmodels.HelpModel
import app.tallelor.viewmodels.HelpViewModel
import app.tallelor.viewmodels.controls.appBars.QueueAppBarViewModel
import app.tallelor.zendesk.ZendeskService

class QueueTabViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {

    private lateinit var tallelorKit: TallelorKit

    /**
     * Stored through getValue/setValue with a default of false, and marked Bindable so data
     * binding can observe it.
     */
    @get:Bindable
    var helpVisible: Boolean
        get() = getValue(::helpVisible, false)
        set(value) = setValue(::helpVisible, value)

    /**
     * Adds help and long-press callbacks to localized URL launching and drawer control.
     */
    interface NavigationProvider : URLLauncher.LocalizedNavigationProvider, DrawerControl {
        fun helpAction()
        fun pauseAtEndLongPressAction()
        fun repeatLongPressAction()
        fun followQueueSelectionLongPressAction()
    }

    private lateinit var navigationProvider: NavigationProvider


    /**
     * Passes appBarViewModel in, so the first read of the adapter also builds the app bar. A null
     * UUID, or one the queue manager no longer resolves, plays nothing.
     */
    val adapter: QueueMenuAdapter by lazy {
        QueueMenuAdapter(this, queueManager, playbackSettings,
            appBarViewModel
        ) { queueEntryUUID ->
            queueEntryUUID?.let { uuid ->
                queueManager[uuid]?.let {
                    tallelorKit.conductor.playNow(it)
                }
            }
        }
    }

    /**
     * Reads through the kit on every access rather than caching, so it follows whatever kit
     * initialize last set.
     */
    internal val queueManager: QueueManager
        get() = tallelorKit.queueManager

    private val playbackSettings: PlaybackSettings
        get() = tallelorKit.settings.conductorPlaybackSettings

    /**
     * The built model is registered through create using its runtime class. The method references
     * below bind navigationProvider as it is when this block first runs.
     */
    val appBarViewModel : QueueAppBarViewModel by lazy() {
        QueueAppBarViewModel.builder()
            .playbackSettings(tallelorKit.settings.conductorPlaybackSettings)
            .showPOSHelp { pauseAtEndLongPressAction() }
            .showRepeatModeHelp { repeatLongPressAction() }
            .showFollowQueueSelectionHelp(navigationProvider::followQueueSelectionLongPressAction)
            .navigationItem(
                BadgeButtonAppBarItem.builder()
                    .pressAction(navigationProvider::openDrawer)
                    .isBadgeVisibleFlow( newsService.showingNewsBadgeFlow )
            )
            .queueManager(tallelorKit.queueManager)
            .conductor(tallelorKit.conductor)
            .helpAction { helpAction() }
            .menuCloseAction(null)
            .assetProvider(config.assetProvider)
            .build()
            .let { create(QueueAppBarViewModel::class, it::class, it, null) }
    }

    internal fun helpAction() {
        navigationProvider.helpAction()
    }

    internal fun pauseAtEndLongPressAction() {
        navigationProvider.pauseAtEndLongPressAction()
    }

    internal fun repeatLongPressAction() {
        navigationProvider.repeatLongPressAction()
    }


    val helpViewModel: HelpViewModel by lazy {
        // Titles, message, icon and list rows come from the config's asset provider. The trailing
        // lambda opens the localized queue help URL.
        create(HelpViewModel::class, BindableViewModel.Config::class, config) {
            initialize(
                HelpModel(
                    assetProvider.getString(R.string.queue_help_empty_title),
                    assetProvider.getString(R.string.queue_help_message),
                    assetProvider.getDrawable(R.drawable.ic_queue),
                    arrayListOf(
                        HelpListItems(assetProvider.getString(R.string.queue_help_drag_to_move), R.drawable.ic_drag_handle ),
                        HelpListItems(assetProvider.getString(R.string.queue_help_play_next), R.drawable.ic_queue ),
                        HelpListItems(assetProvider.getString(R.string.queue_help_add_to_queue), R.drawable.ic_add_to_queue ),
                    ),
                    {
                        navigationProvider.launchLocalizedURL(R.string.url_help_queue)
                    }
                )
            )
        }

    }

    private lateinit var newsService: ZendeskService

    /**
     * Calling this again replaces the fields, but lazy values that were already built keep the
     * objects they captured.
     */
    fun initialize(tallelorKit: TallelorKit, newsService: ZendeskService, navigationProvider: NavigationProvider) {
        this.navigationProvider = navigationProvider
        this.newsService = newsService
        this.tallelorKit = tallelorKit
    }

    /**
     * Returns true to consume the back press only when it cleared an active multi-select. Reading
     * appBarViewModel here builds it if it does not exist yet.
     */
    override fun onBackPressed(): Boolean {
        if (appBarViewModel.multiSelectActive) {
            appBarViewModel.clearSelection()
            return true
        }

        return false
    }
}
