/*
 * Hosts the queue tab. On view creation it builds a QueueComponent to inject the network state
 * provider, inflates the queue layout and binds a QueueTabViewModel. The view model gets a
 * navigation provider object through which it asks the fragment to open URLs, open the drawer,
 * show the queue help dialog, or show short help modals for long-pressed app bar actions. Each
 * callback reaches the fragment only through weakRef.get() and does nothing when that yields null.
 * Back presses are forwarded to the view model.
 */
package app.tallelor.component.queue

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import app.tallelor.R
import app.tallelor.databinding.FragmentQueueBinding
import app.tallelor.fragments.BrowserTabFragment
import app.tallelor.fragments.HelpDialogFragment
import app.tallelor.kit.interfaces.DrawerControl
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.util.discard
import app.tallelor.kit.util.weakRef
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.URLLauncher
import app.tallelor.util.mainComponent
import app.tallelor.util.requireAppComponent
import app.tallelor.viewmodels.DeprecatedHelpViewModel
import app.tallelor.viewmodels.HelpListItems
import app.tallelor.viewmodels.HelpModel
import app.tallelor.viewmodels.dialog.GeneralHelpViewModel
import app.tallelor.viewmodels.racks.HelpModalController
import javax.inject.Inject

class QueueTabFragment: Fragment(), BrowserTabFragment {

    interface NavigationProvider : DrawerControl

    /**
     * Because this is lateinit, reading it before initialize throws
     * UninitializedPropertyAccessException, and the openDrawer callback would hit that.
     */
    private lateinit var navigationProvider: NavigationProvider

    /**
     * Set by queueComponent.inject in onCreateView, and used by both URL-launch paths.
     */
    @Inject
    lateinit var networkStateProvider: NetworkStateProvider

    private lateinit var queueComponent: QueueComponent
    /**
     * Created with the fragment and reused for every help modal that showHelpModal shows.
     */
    private val helpModal: HelpModalController = HelpModalController()

    fun initialize(navigationProvider: NavigationProvider) {
        this.navigationProvider = navigationProvider
    }

    /**
     * A getter, so each read builds a new provider object; onCreateView reads it once when it
     * initializes the view model.
     */
    private val asNavigationProvider: QueueTabViewModel.NavigationProvider
    get() {
        // Only this reference is captured, not the fragment itself, so every callback looks the
        // fragment up again and skips its work if get() returns null.
        val weakRef = this.weakRef
        return object : QueueTabViewModel.NavigationProvider {
            override fun launchLocalizedURL(urlRes: Int) {
                weakRef.get()?.let {
                    URLLauncher.safeLaunchLocalizedUrl(it.requireContext(), it.networkStateProvider, urlRes)
                }.discard()
            }

            override fun openDrawer() {
                weakRef.get()?.navigationProvider?.openDrawer().discard()
            }

            /**
             * Builds the help content from string and drawable resources at click time and shows
             * the dialog on the activity's fragment manager under TAG_QUEUE_HELP.
             */
            override fun helpAction() {
                weakRef.get()?.let {
                    it.requireContext().let { context ->
                        HelpDialogFragment(
                            DeprecatedHelpViewModel(
                                HelpModel(
                                    context.getString(R.string.queue_help_title),
                                    context.getString(R.string.queue_help_message),
                                    AppCompatResources.getDrawable(context, R.drawable.ic_queue),
                                    arrayListOf(
                                        HelpListItems(context.getString(R.string.queue_help_drag_to_move), R.drawable.ic_drag_handle),
                                        HelpListItems(context.getString(R.string.queue_help_play_next), R.drawable.ic_queue),
                                        HelpListItems(context.getString(R.string.queue_help_add_to_queue), R.drawable.ic_add_to_queue)),
                                    {
                                        it.launchLocalizedURL(R.string.url_help_queue)
                                    }
                                )
                            )
                        ).apply {
                            show(it.requireActivity().supportFragmentManager, TAG_QUEUE_HELP)
                        }
                    }
                }.discard()
            }

            /**
             * The three long-press actions differ only in which title and subtitle strings they
             * pass to showHelpModal.
             */
            override fun pauseAtEndLongPressAction() {
                weakRef.get()?.let {
                    it.showHelpModal(
                        title = it.getString(R.string.help_appbar_pause_at_end_title),
                        subtitle = it.getString(R.string.help_appbar_pause_at_end_subtitle)
                    )
                }.discard()
            }

            override fun followQueueSelectionLongPressAction() {
                weakRef.get()?.let {
                    it.showHelpModal(
                        title = it.getString(R.string.help_appbar_follow_queue_selection_title),
                        subtitle = it.getString(R.string.help_appbar_follow_queue_selection_subtitle)
                    )
                }.discard()
            }

            override fun repeatLongPressAction() {
                weakRef.get()?.let {
                    it.showHelpModal(
                        title = it.getString(R.string.help_appbar_repeat_title),
                        subtitle = it.getString(R.string.help_appbar_repeat_subtitle)
                    )
                }.discard()
            }
        }
    }

    /**
     * requireContext throws if the fragment is not attached to a context.
     */
    private fun launchLocalizedURL(urlRes: Int) {
        requireContext().let { context ->
            URLLauncher.safeLaunchLocalizedUrl(context, networkStateProvider, urlRes)
        }
    }

    private lateinit var binding: FragmentQueueBinding
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs before the view model is bound, so networkStateProvider is set before any
        // URL launch can be triggered.
        queueComponent = requireAppComponent().queueComponent().create().also { it.inject(this) }

        binding = FragmentQueueBinding.inflate(layoutInflater).also { binding ->
            binding.viewModel = ViewModelUtil.ofClass(
                QueueTabViewModel::class.java,
                this,
                this,
                null,
                BindableViewModel.defaultConfig(),
                true,
            ) {
                // The initializer block hands the view model services from the main component and
                // a fresh navigation provider.
                it.initialize(
                    mainComponent().tallelorKit,
                    mainComponent().zendeskService,
                    asNavigationProvider,
                )
            }
        }

        return binding.root
    }

    /**
     * Fills a fresh GeneralHelpViewModel and shows it with the general help dialog layout.
     */
    private fun showHelpModal(title: String, subtitle: String) {
        GeneralHelpViewModel().also { model ->
            model.title = title
            model.subtitle = subtitle

            helpModal.showHelp(R.layout.dialog_general_help, model)
        }
    }

    /**
     * Returns false, leaving the back press unhandled, when the binding has no view model; calling
     * it before onCreateView throws because binding is lateinit.
     */
    fun onBackPressed(): Boolean = binding.viewModel?.backPressed() ?: false

    companion object {
        /**
         * The fragment manager tag for the queue help dialog.
         */
        private const val TAG_QUEUE_HELP = "queue_help"
    }
    /**
     * Nothing is refreshed for the queue tab on resume.
     */
    override fun refreshTabOnResume() {

    }
}
