/*
 * Hosts the full player screen: the waveform, a pager of tempo, pitch and loop racks, and the
 * menus and dialogs opened from them. onCreateView obtains a PlayerViewModel whose layers and zoom
 * callbacks return CompletableDeferred values that complete when the matching popup closes, then
 * inflates the binding and wires the rack pager. While resumed, a subscription to the kit's
 * project manager keeps currentProject in step and styles the title menu button for the first
 * track's scope; onPause drops the subscription and closes the project info dialog. Waveform
 * scrolling turns off swiping on the enclosing ViewPager2 until the scroll ends.
 */
package app.tallelor.fragments

import app.tallelor.kit.messaging.Tag
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.service.BillingService
import app.tallelor.billing.view.BillingDialog
import app.tallelor.controls.PlayerLayersMenu
import app.tallelor.controls.PlayerMenuDialog
import app.tallelor.controls.ProjectInfoDialog
import app.tallelor.controls.WaveformZoomMenu
import app.tallelor.databinding.FragmentPlayerBinding
import app.tallelor.databinding.LayoutRackLoopBinding
import app.tallelor.databinding.LayoutRackPitchBinding
import app.tallelor.databinding.LayoutRackTempoBinding
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.DemixResourceProvider
import app.tallelor.kit.libraries.DemixStemType
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.discard
import app.tallelor.kit.util.tryGet
import app.tallelor.ui.controls.ResponsiveScrollAdapter
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.databinding.adapters.setImageTint
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.util.artworkService
import app.tallelor.util.mainComponent
import app.tallelor.util.URLLauncher
import app.tallelor.viewmodels.PlayerViewModel
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel
import app.tallelor.viewmodels.racks.HelpModalController
import app.tallelor.viewmodels.racks.RacksLayoutViewModel
import io.reactivex.disposables.Disposable
import kotlin.reflect.KMutableProperty0
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch

/**
 * Declared as an inline extension getter, so each read builds a new Tag with the text "player".
 */
inline val Tag.Companion.player get() = Tag("player")

class PlayerFragment : Fragment(), ResponsiveScrollAdapter.ScrollingStartedListener,
    ResponsiveScrollAdapter.ScrollingFinishedListener, PlayerViewModel.NavigationProvider {
    companion object {
        /**
         * Tag under which the player menu is added to childFragmentManager; the playerMenu lookup
         * and the attach listener both match on it.
         */
        val playerMenuTag = "PlayerMenuDialog"
    }

    private lateinit var flexRackAdapter: FlexRackAdapter
    lateinit var binding: FragmentPlayerBinding

    lateinit var viewModel: PlayerViewModel
    // Holds the project manager subscription made in onResume; onPause clears it by assigning null
    // through the SafeDisposable delegate.
    private var projectManagerDisposable: Disposable? by SafeDisposable()

    // Set by the host; tapping the song title moves this pager to page 0.
    lateinit var viewPager: ViewPager2


    private var projectInfoDialog: ProjectInfoDialog? = null

    private var billingDialog: BillingDialog? = null
    lateinit var billingService: BillingService
    private lateinit var playerLayersMenu: PlayerLayersMenu
    private lateinit var zoomLevelsMenu: WaveformZoomMenu

    // Looked up in childFragmentManager on every read instead of cached, so it reflects whatever
    // fragment is attached under the tag at that moment, or null if none or another type.
    internal val playerMenu: PlayerMenuDialog?
        get() = when (val fragment = childFragmentManager.findFragmentByTag(playerMenuTag)) {
            is PlayerMenuDialog -> fragment
            else -> null
        }
    // Handed to the view model as getPlayerHasDialogVisible; true when either the player menu or
    // the project info dialog is visible.
    internal val playerHasDialogVisible: Boolean
        get() {
            if (playerMenu?.isVisible == true) return true
            if (projectInfoDialog?.isVisible == true) return true
            return false
        }

    override fun onResume() {
        super.onResume()
        // Emissions where tryGet yields null or the manager has no project leave the screen
        // unchanged.
        projectManagerDisposable = TallelorKitComponent.tallelorKit.projectManagerObservable.subscribe { projectManager ->
            projectManager.tryGet()?.let { projectManager ->
                projectManager.project?.let { project ->
                    currentProject?.let { currentProject ->
                        when (project) {
                            // Equal to the stored project: nothing is replaced, but the button
                            // styling below still runs.
                            currentProject -> {}
                            else -> {
                                this.currentProject = project
                            }
                        }
                    } ?: run {
                        // Nothing stored yet, so this project becomes the current one.
                        this.currentProject = project
                    }
                    // The title menu button's icon and tint follow the scope of the project's
                    // first track: device, Apple Music or Spotify.
                    when (val urid = project.tracks[0] as URID) {
                        else -> when (urid.scope) {
                            AppScope.DEVICE -> {
                                binding.titleMenuButton.setImageResource(R.drawable.ic_more_vert)
                                binding.titleMenuButton.setImageTint(requireContext().getColor(R.color.image_button_regular_text_selector))
                            }

                            AppScope.APPLE_MUSIC -> {
                                binding.titleMenuButton.setImageResource(R.drawable.ic_apple_more)
                                binding.titleMenuButton.setImageTint(requireContext().getColor(R.color.apple_music_color))
                            }

                            AppScope.SPOTIFY -> {
                                binding.titleMenuButton.setImageResource(R.drawable.ic_spotify_more)
                                binding.titleMenuButton.setImageTint(requireContext().getColor(R.color.spotify_color))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Releases the subscription while the fragment is not resumed; the next onResume makes a
        // new one.
        projectManagerDisposable = null

        // Also forgets the dialog, so the next displayProjectInfo builds a fresh one.
        dismissProjectInfo()
    }

    override fun openBilling() {
        // Shown on the activity's fragment manager rather than childFragmentManager, tagged with
        // this class's simple name.
        billingDialog = BillingDialog().also {
            it.show(requireActivity().supportFragmentManager, javaClass.simpleName)
        }
    }

    private fun dismissProjectInfo() {
        projectInfoDialog?.dismiss()
        projectInfoDialog = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        billingService = mainComponent().billingService

        viewModel = ViewModelUtil.ofClass(
            PlayerViewModel::class.java,
            this,
            this,
            null,
            bindableViewModelConfig = PlayerViewModel.builder()
                .navigationProvider(this)
                .billingService(mainComponent().billingService)
                .playbackSettings(mainComponent().tallelorKit.settings.conductorPlaybackSettings)
                .tallelorKit(mainComponent().tallelorKit)
                .appSettings(mainComponent().tallelorKit.settings.applicationSettings)
                .artworkService(artworkService())
                .demixService(mainComponent().demixService)
                .showLayersMenu {
                    // Gives the view model a deferred DemixStemType to await: the type detected
                    // for the primary track once the popup closes, or Invalid at once when there
                    // is no current project.
                    currentProject?.let { currentProject ->
                        if (playerLayersMenu.recentlyDismissed) {
                            playerLayersMenu.dismiss()
                            return@showLayersMenu CompletableDeferred(
                                DemixResourceProvider.detectType(
                                    currentProject.primaryTrack
                                ).first
                            )
                        }
                        // Otherwise the popup drops down under the layers switch, and the deferred
                        // completes only when it is dismissed, with the type detected at that
                        // moment.
                        CompletableDeferred<DemixStemType>().let { deferred ->
                            binding.switchLayers.let { waveformLayersSwitch ->
                                playerLayersMenu.showAsDropDown(waveformLayersSwitch)
                                playerLayersMenu.setOnDismissListener {
                                    deferred.complete(
                                        DemixResourceProvider.detectType(
                                            currentProject.primaryTrack
                                        ).first
                                    )
                                }
                            }
                            deferred
                        }
                    } ?: CompletableDeferred(DemixStemType.Invalid)
                }
                .showZoomMenu {
                    // Same pattern as the layers menu, but completion carries no value and just
                    // signals that the zoom menu closed.
                    if (zoomLevelsMenu.recentlyDismissed) {
                        zoomLevelsMenu.dismiss()
                        return@showZoomMenu CompletableDeferred(Unit)
                    }
                    // Offsets move the popup left by the zoom-in button's width and up by the
                    // menu's height; a 48 px button and a 200 px menu give (-48, -200) from the
                    // button's lower-left corner.
                    CompletableDeferred<Unit>().let { deferred ->
                        binding.waveformView.let { zoomHost ->
                            zoomLevelsMenu.showAsDropDown(
                                zoomHost.zoomIn,
                                -binding.waveformView.let { waveformTrack -> waveformTrack.zoomIn.width },
                                -zoomLevelsMenu.height
                            )
                            zoomLevelsMenu.setOnDismissListener {
                                deferred.complete(Unit)
                            }
                        }
                        deferred
                    }
                },
            activityViewModel = true
        ) { playerViewModel ->
            playerViewModel.displayProjectInfo = { displayProjectInfo() }
            // Hooks set on the view model once it is obtained: showing project info and the
            // dialog-visible check.
            playerViewModel.getPlayerHasDialogVisible = { playerHasDialogVisible }
            // Rack selection in the view model scrolls flexRack to the page whose index is the
            // selected tab's ordinal, animated.
            playerViewModel.racksViewModel.onSelectionChangedListener = {
                binding.racks.flexRack.setCurrentItem(it.ordinal, true)
            }
        }

        // The view lifecycle owner makes bound LiveData stop updating when the view is destroyed.
        binding = FragmentPlayerBinding.inflate(inflater, container, false).also { binding ->
            binding.lifecycleOwner = viewLifecycleOwner
            binding.viewModel = viewModel

            // Assigned inside also, before the outer assignment completes, so callbacks registered
            // below already see the new binding.
            this.binding = binding

            // The !! holds because viewModel was set on the binding just above.
            flexRackAdapter = FlexRackAdapter(binding.viewModel!!.racksViewModel)

            binding.songTitle.setOnClickListener {
                viewPager.currentItem = 0
            }

            // Scroll start and end from the waveform lock and unlock the outer pager, see
            // onScrollingStarted.
            binding.waveformView.waveformScrollView.addScrollingStartedListener(this)
            binding.waveformView.waveformScrollView.addScrollingFinishedListener(this)

            binding.openPlayerMenu.setOnClickListener {
                showPlayerMenu()
            }

            // Swiping between racks is off; pages change only through onSelectionChangedListener,
            // and each change resizes the pager via flexRackPageChangeHandler.
            binding.racks.flexRack.isUserInputEnabled = false
            binding.racks.flexRack.adapter = flexRackAdapter
            binding.racks.flexRack.registerOnPageChangeCallback(flexRackPageChangeHandler)

            // Both popups are built once per view creation with the inflater's context.
            playerLayersMenu = PlayerLayersMenu(inflater.context)
            zoomLevelsMenu = WaveformZoomMenu(inflater.context)

            // The top system window inset becomes the root's top margin when its params are
            // ConstraintLayout params, so a 24 px status bar gives topMargin 24; other params are
            // left alone, and the insets are returned unconsumed.
            binding.root.let { root ->
                root.setOnApplyWindowInsetsListener { _, insets ->
                    val statusBarMargin = insets.systemWindowInsetTop
                    (root.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.topMargin = statusBarMargin
                    }
                    insets
                }
            }
        }
        return binding.root
    }

    // Attach listener: once the fragment tagged as the player menu attaches, the transition flag
    // is lifted, so a later showPlayerMenu may proceed.
    private fun disableTransitionLock(fm: FragmentManager, f: Fragment) {
        if (f.tag == playerMenuTag) {
            isTransitioningToPlayerMenu = false
        }

        fm.removeFragmentOnAttachListener(::disableTransitionLock)
    }

    // Reuses an attached menu if one exists, else creates one; isTransitioningToPlayerMenu blocks
    // repeated taps in the gap between show and attach.
    private fun showPlayerMenu() {
        if (isTransitioningToPlayerMenu) return

        (playerMenu ?: PlayerMenuDialog()).let { menu ->
            // Dialog open? Bye
            if (menu.isVisible || (menu.dialog?.isShowing == true)) return

            // Stays true until disableTransitionLock sees the menu attach.
            isTransitioningToPlayerMenu = true

            // Registered before show so the attach of this very dialog is caught.
            childFragmentManager.addFragmentOnAttachListener(::disableTransitionLock)
            if (!menu.isVisible) {
                menu.show(childFragmentManager, playerMenuTag)
            }
        }
    }

    // Walks up from the root's parent to the nearest ViewPager2 and turns off its swiping while
    // the waveform scrolls; with no ViewPager2 ancestor the walk reaches null and does nothing.
    override fun onScrollingStarted() {
        var viewParent = binding.root.parent
        do {
            if (viewParent == null) {
                break
            } else if (viewParent is ViewPager2) {
                viewParent.isUserInputEnabled = false
                break
            } else {
                viewParent = viewParent.parent
            }
        } while (true)
    }

    // Mirror of onScrollingStarted: turns swiping back on for the nearest ViewPager2 ancestor.
    override fun onScrollingFinished() {
        var viewParent = binding.root.parent
        do {
            if (viewParent == null) {
                break
            } else if (viewParent is ViewPager2) {
                viewParent.isUserInputEnabled = true
                break
            } else {
                viewParent = viewParent.parent
            }
        } while (true)
    }

    // Long presses on loop controls open a help modal with a title and subtitle from string
    // resources.
    override fun onShiftLoopLeftLongPress() {
        showHelpModal(getString(R.string.help_appbar_shift_loop_left_title), getString(R.string.help_appbar_shift_loop_left_subtitle))
    }

    override fun onShiftLoopRightLongPress() {
        showHelpModal(getString(R.string.help_appbar_shift_loop_right_title), getString(R.string.help_appbar_shift_loop_right_subtitle))
    }

    override fun onLoopSelectionLongPress() {
        showHelpModal(getString(R.string.help_appbar_loop_selection_title), getString(R.string.help_appbar_loop_selection_subtitle))
    }
    private val helpModal = HelpModalController()
    // Builds a fresh GeneralHelpViewModel for each call and hands it to the controller with the
    // general help layout.
    private fun showHelpModal(title: String, subtitle: String) {
        val model = GeneralHelpViewModel().also {
            it.title = title
            it.subtitle = subtitle
        }

        helpModal.showHelp(R.layout.dialog_general_help, model)
    }

    // Forwards to URLLauncher with the hosting activity; requireActivity throws if the fragment is
    // not attached.
    override fun launchLocalizedURL(url: Int) {
        URLLauncher.launchLocalizedUrl(requireActivity(), url)
    }

    override fun launchURL(url: Uri) {
        URLLauncher.launchUrl(requireActivity(), url)
    }

    // Pushes an informational message through the message service on the fragment's lifecycle
    // scope; the caller discards the returned Job.
    private fun unsupportedAction() = lifecycleScope.launch {
        MainComponent.messageService.push(
            "Not implemented",
            "this method is not used when accessed by the player",
            Severity.Info,
            emptyList()
        )
    }

    // Shows info for the kit's current project and does nothing if there is no manager or no
    // project. A new dialog replaces the stored one only when none is stored or its project's urid
    // differs, dismissing the old one first if it is visible; otherwise the stored instance is
    // shown again.
    internal fun displayProjectInfo() {
        TallelorKitComponent.tallelorKit.projectManager?.let { projectManager ->
            projectManager.project?.let { project ->
            if (projectInfoDialog?.project?.urid != project.urid) {
                if (projectInfoDialog?.isVisible == true) projectInfoDialog?.dismiss()

                projectInfoDialog = ProjectInfoDialog(project, true).also {
                    it.initialize(object : ProjectInfoDialog.NavigationProvider {
                        @Deprecated("lists should be smart enough to update themselves without this callback, perhaps a dialog onDismissed is more appropriate to trigger updating")
                        override fun refreshUpdatedProjectRow() {
                            // The refresh request only posts an informational message.
                            unsupportedAction().discard()
                        }
                    })
                }
            }

            // Returns early if the dialog fragment is visible or its window is still showing, so
            // show is not called twice on one instance.
            if (projectInfoDialog?.isVisible == true) return
            if (projectInfoDialog?.dialog?.isShowing == true) return

            projectInfoDialog?.show(childFragmentManager, "ProjectInfoDialog")
        }
    }
    }

    // Last project taken from the subscription; compared by equality on each emission and read by
    // showLayersMenu.
    private var currentProject: Project? = null
    // Resizes flexRack to fit the selected rack: after a post, the rack is measured at its current
    // width with unbounded height, and the pager height is changed only when it differs. If the
    // loop rack measures 320 px and the pager is 280 px tall, the height becomes 320.
    private val flexRackPageChangeHandler = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // get goes through onCreateViewHolder, which returns the cached holder for that page
            // when one exists, so the view measured is normally the one already in the pager.
            flexRackAdapter.get(position).let { rackView ->
                rackView.post {
                    rackView.measure(
                        View.MeasureSpec.makeMeasureSpec(rackView.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    val flexRack = binding.racks.flexRack
                    // Params are replaced only on a real change, so an equal height requests no
                    // new layout; the cast requires flexRack's params to be LinearLayout params.
                    if (binding.racks.flexRack.layoutParams.height != rackView.measuredHeight) {
                        binding.racks.flexRack.layoutParams = flexRack.layoutParams.let { params ->
                            (params as LinearLayout.LayoutParams).also {
                                it.height = rackView.measuredHeight
                            }
                        }
                    }
                }
            }
        }
    }
    // True from showPlayerMenu until the menu fragment attaches.
    private var isTransitioningToPlayerMenu = false

    // Keeps the data binding so onBindViewHolder can set each rack's view model.
    class RackViewHolder<T : ViewDataBinding>(val binding: T): RecyclerView.ViewHolder(binding.root)

    // Serves one page per TabPage entry and keeps a single holder per tab in tempoRack, pitchRack
    // and loopRack, so repeated creates return the same views.
    class FlexRackAdapter(val racksViewModel: RacksLayoutViewModel): RecyclerView.Adapter<RackViewHolder<*>>() {
        var tempoRack: RackViewHolder<LayoutRackTempoBinding>? = null
        var pitchRack: RackViewHolder<LayoutRackPitchBinding>? = null
        var loopRack: RackViewHolder<LayoutRackLoopBinding>? = null

        init {
            // Ids equal the position, which is also the view type, so each tab keeps one identity
            // across updates.
            setHasStableIds(true)
        }

        /**
         * Returns the root of the holder for the page; parent must already have been captured by
         * an earlier onCreateViewHolder, or the lateinit read throws.
         */
        fun get(index: Int)= onCreateViewHolder(parent, index).binding.root

        /**
         * TabPage has exactly the three values matched below, so the pager has three pages and
         * each position is its own view type.
         */
        override fun getItemCount(): Int = RacksLayoutViewModel.TabPage.entries.size
        override fun getItemViewType(position: Int): Int = position
        override fun getItemId(position: Int): Long = getItemViewType(position).toLong()

        /**
         * Captured on the first onCreateViewHolder call and kept for get.
         */
        private lateinit var parent: ViewGroup

        /**
         * Inflates a holder into the given property only while it is null, then returns whatever
         * the property holds.
         */
        private fun <B: ViewDataBinding>getViewHolder(
            parent: ViewGroup,
            property: KMutableProperty0<RackViewHolder<B>?>,
            inflate:(LayoutInflater, ViewGroup, Boolean)->B
        ): RackViewHolder<B> {
            if (property.get() == null) {
                property.set(RackViewHolder(inflate(LayoutInflater.from(parent.context), parent, false)))
            }
            return property.get()!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RackViewHolder<*> {
            if (!this::parent.isInitialized) {
                this.parent = parent
            }
            return when (RacksLayoutViewModel.TabPage.get(viewType)) {
                RacksLayoutViewModel.TabPage.Tempo -> this.getViewHolder(parent, ::tempoRack, LayoutRackTempoBinding::inflate)
                RacksLayoutViewModel.TabPage.Pitch -> this.getViewHolder(parent, ::pitchRack, LayoutRackPitchBinding::inflate)
                RacksLayoutViewModel.TabPage.Loop -> this.getViewHolder(parent, ::loopRack, LayoutRackLoopBinding::inflate)
            }
        }

        /**
         * Binds through the cached field for the position, not the holder argument; the !! relies
         * on onCreateViewHolder having filled that field first.
         */
        override fun onBindViewHolder(holder: RackViewHolder<*>, position: Int) {
            when (RacksLayoutViewModel.TabPage.get(position)) {
                RacksLayoutViewModel.TabPage.Tempo -> tempoRack!!.binding.setViewModel(racksViewModel.tempoTab.rack)
                RacksLayoutViewModel.TabPage.Pitch -> pitchRack!!.binding.setViewModel(racksViewModel.pitchTab.rack)
                RacksLayoutViewModel.TabPage.Loop -> loopRack!!.binding.setViewModel(racksViewModel.loopTab.rack)
            }
        }

        /**
         * Clearing the caches makes the next creates inflate new views; parent keeps its first
         * value.
         */
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            // reset any stale views
            tempoRack = null
            pitchRack = null
            loopRack = null
        }
    }
}
