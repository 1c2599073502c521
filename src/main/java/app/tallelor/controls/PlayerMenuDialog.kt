/*
 * Builds the player menu dialog: it inflates the layout, creates a PlayerMenuViewModel that calls
 * back into this dialog, and shows a tabbed pager whose only page reuses the markup view model's
 * list adapter. Each onStart attaches the pager adapter and page listener, restores the page index
 * kept in the companion object, and subscribes to project changes; onStop detaches the listener
 * and clears the subscription. createView must run first, because binding is lateinit. Help
 * appears either as a HelpDialogFragment, which is tracked and closed on pause, or through a
 * HelpModalController.
 */
package app.tallelor.controls

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.databinding.DialogPlayerMenuBinding
import app.tallelor.fragments.HelpDialogFragment
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.ui.controls.TallelorDialog
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.adapters.ViewPagerAdapter
import app.tallelor.ui.utils.noInternetMessage
import app.tallelor.util.URLLauncher
import app.tallelor.util.mainComponent
import app.tallelor.viewmodels.DeprecatedHelpViewModel
import app.tallelor.viewmodels.HelpListItems
import app.tallelor.viewmodels.HelpModel
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel
import app.tallelor.viewmodels.dialog.PlayerMenuViewModel
import app.tallelor.viewmodels.racks.HelpModalController
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the view model's NavigationProvider, so the long-press, help and URL callbacks below are
 * invoked by PlayerMenuViewModel.
 */
internal class PlayerMenuDialog :
    TallelorDialog(true, 3),
    PlayerMenuViewModel.NavigationProvider {

    /**
     * Assigned in createView. Reading it earlier throws, which is why onStart checks
     * isInitialized.
     */
    lateinit var binding: DialogPlayerMenuBinding

    /**
     * Holds the marks help fragment that is currently shown, so dismissHelp can close it. It is
     * null when no help is open.
     */
    private var helpFragment: HelpDialogFragment? = null
    /**
     * Created on the first displayMarkupInfo call and reused for every later call.
     */
    private val markupInfoDialog by lazy { MarkupInfoDialog() }

    /**
     * Requires binding to be initialized. The cast assumes the inflated root is a ViewGroup.
     */
    @get:UiThread
    override val snackViewPlaceholder: ViewGroup get() = binding.root as ViewGroup

    public override fun createView(layoutInflater: LayoutInflater): View {
        this.binding = DialogPlayerMenuBinding.inflate(layoutInflater)

        val context = requireContext()

        // Uses the empty-state title (marks_help_empty_title). onMarkupHelp builds the same model
        // with marks_help_title.
        @Suppress("RemoveExplicitTypeArguments")
        val marksHelpViewModel = DeprecatedHelpViewModel(
            HelpModel(
                title = context.getString(R.string.marks_help_empty_title),
                message = context.getString(R.string.marks_help_message),
                imageReference = AppCompatResources.getDrawable(context, R.drawable.ic_mark_with_border),
                helpItemList = arrayListOf(
                    HelpListItems(
                        name = context.getString(R.string.dialog_sections_tab_marks_save_mark),
                        drawableResourceId = R.drawable.ic_add_mark
                    ),
                    HelpListItems(
                        name = context.getString(R.string.dialog_sections_tab_marks_save_region),
                        drawableResourceId = R.drawable.ic_add_region
                    ),
                    HelpListItems(
                        name = context.getString(R.string.dialog_sections_tab_marks_enable_autoloop),
                        drawableResourceId = R.drawable.ic_autoloop
                    )
                ),
                learnMoreAction = { onLearnMore(R.string.url_help_marks) }
            ))

        // The builder gets this dialog as navigation provider plus bound method references. The
        // view model can therefore trigger updateMarkupViewModelVisibility, displayMarkupInfo and
        // toggleFollowQueueSelection on this instance.
        binding.viewModel =
            ViewModelUtil.ofClass(
                PlayerMenuViewModel::class.java,
                this,
                this,
                null,
                PlayerMenuViewModel.builder()
                    .tallelorKit(mainComponent().tallelorKit)
                    .artworkService(mainComponent().artworkService)
                    .navigationProvider(this@PlayerMenuDialog)
                    .marksHelpViewModel(marksHelpViewModel)
                    .updateMarkupViewModelVisibility(this@PlayerMenuDialog::updateMarkupViewModelVisibility)
                    .displayMarkupInfo(this@PlayerMenuDialog::displayMarkupInfo)
                    .followQueueSelection(this@PlayerMenuDialog::toggleFollowQueueSelection),
                true,
                null
            )

        // Links tabs to the pager here, but the pager adapter is only set in onStart, so tab
        // titles come from tabAdapter once it is attached.
        binding.tabs.setupWithViewPager(binding.viewPager, true)

        // Makes the mini player a tap target that closes the whole dialog.
        with(binding.miniPlayer.miniPlayer) {
            isClickable = true
            isFocusable = true
            setOnClickListener { dismiss() }
        }

        return binding.root
    }

    /**
     * Created once per dialog instance, the first time onStart sets it on the pager.
     */
    private val tabAdapter by lazy {
        object : ViewPagerAdapter(requireContext()) {
            /**
             * The count follows PlayerMenuPage.entries, but getItemName and getItem handle only
             * the Marks ordinal and throw for any other position. A new enum entry needs a branch
             * in both.
             */
            override fun getCount(): Int = PlayerMenuPage.entries.size

            override fun getItemName(position: Int) = when (position) {
                PlayerMenuPage.Marks.ordinal -> requireContext().getString(R.string.dialog_sections_tab_marks)

                else -> throw IndexOutOfBoundsException()
            }

            override fun getItem(inflater: LayoutInflater, container: ViewGroup, position: Int): ViewGroup {
                return when (position) {
                    PlayerMenuPage.Marks.ordinal -> {
                        // For the marks tab, we're just reusing the adapter of the marks view model
                        // and setting it to a new recycler view
                        val recycler = inflater.inflate(R.layout.view_browser_recycler, container, false) as RecyclerView
                        // Shares the markup view model's adapter instance, so changes to its items
                        // show up in this page. The adapter is null if the view model is not set.
                        recycler.adapter = binding.viewModel?.markupViewModel?.adapter
                        recycler
                    }

                    else -> throw IndexOutOfBoundsException()
                }
            }
        }
    }

    companion object {
        /**
         * Kept in the companion object, so the last selected page is remembered across dialog
         * instances within the process. It starts at the Marks page.
         */
        private var lastSelectedPlayerMenuPageIndex = PlayerMenuPage.Marks.ordinal
    }

    override fun onStart() {
        super.onStart()

        // Skips pager setup if createView has not produced a binding yet.
        if (this::binding.isInitialized) {
            binding.viewPager.adapter = tabAdapter
            binding.viewPager.addOnPageChangeListener(pageChangeListener)
            // Restores the page saved by onPageSelected from an earlier session.
            if (binding.viewPager.currentItem != lastSelectedPlayerMenuPageIndex) {
                binding.viewPager.currentItem = lastSelectedPlayerMenuPageIndex
            }
        }

        // Subscribes again on every start. Each emission refreshes the no-marks overlay, and a
        // null emission while the dialog is visible closes it, since there is no project to show.
        projectDisposable = MainComponent.tallelorKit.projectManagerObservable.subscribe {
            updateMarkupViewModelVisibility()

            if (it == null && isVisible) {
                dismiss()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        // Clears the subscription reference held by the SafeDisposable delegate, pairing with the
        // assignment in onStart.
        projectDisposable = null
    }

    override fun onPause() {
        super.onPause()
        // Pausing closes any open marks help fragment so it does not outlive the dialog's active
        // state.
        dismissHelp()
    }

    /**
     * Throws if the view model is null. For example, an adapter with 0 items sets the overlay
     * visible and passes a count of 0 to the app bar; 3 items hide the overlay and pass 3.
     */
    private fun updateMarkupViewModelVisibility() {
        val markupViewModel = binding.viewModel!!.markupViewModel
        binding.viewModel?.noMarksOverlayVisible = markupViewModel.adapter.items.isEmpty()
        markupViewModel.appBarViewModel.updateAppBarWithItemsCount(markupViewModel.adapter.itemCount)
    }

    /**
     * Passes the chosen resource together with every resource in the adapter, in adapter order.
     */
    private fun displayMarkupInfo(resource: Resource) {
        markupInfoDialog.show(
            parentFragmentManager,
            resource,
            binding.viewModel!!.markupViewModel.adapter.items.map { it.resource })
    }

    /**
     * Delegates only while the remembered page is Marks. A true result means the markup view model
     * consumed the back press.
     */
    override fun onBackButtonPressed(): Boolean {
        return if (lastSelectedPlayerMenuPageIndex == PlayerMenuPage.Marks.ordinal) {
            binding.viewModel!!.markupViewModel.backPressed()
        } else {
            false
        }
    }

    /**
     * Only onPageSelected acts. It saves the index to the companion, refreshes the overlay, and
     * updates the app bar for the matching PlayerMenuPage entry.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            lastSelectedPlayerMenuPageIndex = position
            updateMarkupViewModelVisibility()

            binding.viewModel?.updateAppBar(PlayerMenuPage.entries[position])
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Holds the project subscription that onStart assigns and onStop sets to null.
     */
    private var projectDisposable: Disposable? by SafeDisposable()

    private fun dismissHelp() {
        helpFragment?.dismiss()
        helpFragment = null
    }

    /**
     * Closes any previous help first, so helpFragment always refers to the one shown. The fragment
     * is shown on the activity's fragment manager with the tag MARKS_HELP.
     */
    override fun onMarkupHelp() {
        val context = requireContext()
        dismissHelp()

        @Suppress("RemoveExplicitTypeArguments")
        val marksHelpViewModel = DeprecatedHelpViewModel(
            HelpModel(
                title = context.getString(R.string.marks_help_title),
                message = context.getString(R.string.marks_help_message),
                imageReference = AppCompatResources.getDrawable(context, R.drawable.ic_mark_with_border),
                helpItemList = arrayListOf(
                    HelpListItems(
                        name = context.getString(R.string.dialog_sections_tab_marks_save_mark),
                        drawableResourceId = R.drawable.ic_add_mark
                    ),
                    HelpListItems(
                        name = context.getString(R.string.dialog_sections_tab_marks_save_region),
                        drawableResourceId = R.drawable.ic_add_region
                    ),
                    HelpListItems(
                        name = context.getString(R.string.dialog_sections_tab_marks_enable_autoloop),
                        drawableResourceId = R.drawable.ic_autoloop
                    )
                ),
                learnMoreAction = { onLearnMore(R.string.url_help_marks) }
            ))

        helpFragment = HelpDialogFragment(marksHelpViewModel).also {
            it.show(requireActivity().supportFragmentManager, "MARKS_HELP")
        }
    }

    private fun onLearnMore(@StringRes url: Int) {
        launchLocalizedURL(url)
    }

    /**
     * A single controller per dialog, used by every showHelpModal call.
     */
    private val helpModal = HelpModalController()

    /**
     * Opens the URL only when the network provider reports online. Otherwise it posts an
     * info-level no-internet message on the main dispatcher inside lifecycleScope.
     */
    override fun launchLocalizedURL(@StringRes url: Int) {
        if (MainComponent.component.networkStateProvider.checkIfOnline()) {
            URLLauncher.launchLocalizedUrl(requireContext(), url)
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                MainComponent.messageService.noInternetMessage(Severity.Info)
            }
        }
    }

    /**
     * Each long-press handler below shows a fixed title and subtitle pair through showHelpModal.
     */
    override fun onLoopSelectionLongPress() {
        showHelpModal(
            getString(R.string.help_appbar_loop_selection_title),
            getString(R.string.help_appbar_loop_selection_subtitle)
        )
    }

    override fun onPauseAtEndLongPress() {
        showHelpModal(
            getString(R.string.help_appbar_pause_at_end_title),
            getString(R.string.help_appbar_pause_at_end_subtitle)
        )
    }

    override fun onRepeatLongPress() {
        showHelpModal(
            getString(R.string.help_appbar_repeat_title),
            getString(R.string.help_appbar_repeat_subtitle)
        )
    }

    override fun onShowFollowQueueSelectionHelp() {
        showHelpModal(
            getString(R.string.help_appbar_follow_queue_selection_title),
            getString(R.string.help_appbar_follow_queue_selection_subtitle)
        )
    }

    /**
     * Builds a fresh GeneralHelpViewModel on every call and shows it with the general help layout.
     */
    private fun showHelpModal(title: String, subtitle: String) {
        val viewModel = GeneralHelpViewModel()
        viewModel.title = title
        viewModel.subtitle = subtitle
        helpModal.showHelp(R.layout.dialog_general_help, viewModel)
    }

    private fun toggleFollowQueueSelection() {}
}
