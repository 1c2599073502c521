/*
 * Gathers what a queue app bar needs (playback settings, a queue manager, a conductor, help
 * callbacks and an optional navigation item) and hands it over as a QueueAppBarViewModel.Component
 * from build(). Setters store the value and return the builder for chaining, and a repeated call
 * overwrites the earlier value. Eight fields are lateinit and must be set before build(), which
 * otherwise throws UninitializedPropertyAccessException; navigationItem and menuCloseAction are
 * nullable, start as null and may be skipped or cleared.
 */
package app.tallelor.viewmodels.controls.appBars

import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.queue.QueueManager
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.viewmodels.appBar.BadgeButtonAppBarItem

class GeneratedQueueAppBarViewModelComponentBuilder :
    BindableViewModel.ConfigBuilder<GeneratedQueueAppBarViewModelComponentBuilder, QueueAppBarViewModel.Component> {
    private lateinit var assetProvider: () -> AssetProvider
    private lateinit var playbackSettings: PlaybackSettings
    /**
     * Holds a builder interface, not a built item; build() passes this object on without calling
     * anything on it.
     */
    private var navigationItem: BadgeButtonAppBarItem.ComponentBuilderInterface? = null
    private lateinit var showPOSHelp: () -> Unit
    private lateinit var showRepeatModeHelp: () -> Unit
    private lateinit var showFollowQueueSelectionHelp: () -> Unit
    /**
     * Nullable unlike helpAction, so a Component may carry no close callback; passing null to the
     * setter clears one set earlier.
     */
    private var menuCloseAction: (() -> Unit)? = null
    private lateinit var helpAction: () -> Unit
    /**
     * queueManager and conductor are object references, so the Component shares these instances
     * with the caller rather than holding copies.
     */
    private lateinit var queueManager: QueueManager
    private lateinit var conductor: TallelorConductor

    fun playbackSettings(inVal: PlaybackSettings): GeneratedQueueAppBarViewModelComponentBuilder {
        playbackSettings = inVal
        return this
    }

    fun navigationItem(inVal: BadgeButtonAppBarItem.ComponentBuilderInterface?): GeneratedQueueAppBarViewModelComponentBuilder {
        navigationItem = inVal
        return this
    }

    fun showPOSHelp(inVal: () -> Unit): GeneratedQueueAppBarViewModelComponentBuilder {
        showPOSHelp = inVal
        return this
    }

    fun showRepeatModeHelp(inVal: () -> Unit): GeneratedQueueAppBarViewModelComponentBuilder {
        showRepeatModeHelp = inVal
        return this
    }

    fun showFollowQueueSelectionHelp(inVal: () -> Unit): GeneratedQueueAppBarViewModelComponentBuilder {
        showFollowQueueSelectionHelp = inVal
        return this
    }

    fun menuCloseAction(inVal: (() -> Unit)?): GeneratedQueueAppBarViewModelComponentBuilder {
        menuCloseAction = inVal
        return this
    }

    fun helpAction(inVal: () -> Unit): GeneratedQueueAppBarViewModelComponentBuilder {
        helpAction = inVal
        return this
    }

    fun queueManager(inVal: QueueManager): GeneratedQueueAppBarViewModelComponentBuilder {
        queueManager = inVal
        return this
    }

    fun conductor(inVal: TallelorConductor): GeneratedQueueAppBarViewModelComponentBuilder {
        conductor = inVal
        return this
    }

    override fun assetProvider(inVal: () -> AssetProvider): GeneratedQueueAppBarViewModelComponentBuilder {
        assetProvider = inVal
        return this
    }

    /**
     * Values are read from the builder once, as the object is created, so later setter calls do
     * not reach a Component already built; an unset lateinit field makes this call fail here
     * rather than later on first use.
     */
    override fun build(): QueueAppBarViewModel.Component {
        return object : QueueAppBarViewModel.Component {
            /**
             * The this@ label picks the builder's field; without it the name would resolve to the
             * property being declared on the object itself.
             */
            override val playbackSettings: PlaybackSettings = this@GeneratedQueueAppBarViewModelComponentBuilder.playbackSettings
            override val navigationItem: BadgeButtonAppBarItem.ComponentBuilderInterface? = this@GeneratedQueueAppBarViewModelComponentBuilder.navigationItem
            override val showPOSHelp: () -> Unit = this@GeneratedQueueAppBarViewModelComponentBuilder.showPOSHelp
            override val showRepeatModeHelp: () -> Unit = this@GeneratedQueueAppBarViewModelComponentBuilder.showRepeatModeHelp
            override val showFollowQueueSelectionHelp: () -> Unit = this@GeneratedQueueAppBarViewModelComponentBuilder.showFollowQueueSelectionHelp
            override val menuCloseAction: (() -> Unit)? = this@GeneratedQueueAppBarViewModelComponentBuilder.menuCloseAction
            override val helpAction: () -> Unit = this@GeneratedQueueAppBarViewModelComponentBuilder.helpAction
            override val queueManager: QueueManager = this@GeneratedQueueAppBarViewModelComponentBuilder.queueManager
            override val conductor: TallelorConductor = this@GeneratedQueueAppBarViewModelComponentBuilder.conductor
            override val assetProvider: () -> AssetProvider = this@GeneratedQueueAppBarViewModelComponentBuilder.assetProvider
        }
    }
}
