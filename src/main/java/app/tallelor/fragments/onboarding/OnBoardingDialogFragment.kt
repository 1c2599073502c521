/*
 * Shows a full-screen dialog that pages the user through onboarding screens in a ViewPager2, with
 * a page list that depends on whether it is the first launch. onCreateView injects dependencies,
 * reads the first-launch flag, inflates the binding, installs the adapter and page callback, and
 * only then builds the view model with the adapter's item count. The view model drives navigation
 * back through the PagerInterface overrides. Moving past the last page, or skipping, dismisses the
 * dialog, and dismissal completes the exposed deferred.
 */
package app.tallelor.fragments.onboarding

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import app.tallelor.R
import app.tallelor.databinding.FragmentOnBoardingBinding
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.log
import app.tallelor.kit.messaging.tags
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.DevicePermissionsManager
import app.tallelor.ui.tallelorUI
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent

import javax.inject.Inject

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.launch

class OnBoardingDialogFragment : DialogFragment(), OnBoardingViewModel.PagerInterface {

    /**
     * Supplies the ordered page list; the adapter reads its size as the item count and indexes
     * into it to build each page.
     */
    interface FragmentProvider {
        val pages : List<FragmentPage>
    }

    /**
     * Defers fragment construction, so each create call builds a fresh fragment whenever the
     * adapter asks for one.
     */
    interface FragmentPage {
        fun create() : Fragment
    }

    /**
     * Read-only view of _deferred, completed in onDismiss, so a caller can await the end of
     * onboarding.
     */
    val deferred: Deferred<Unit> get() = _deferred
    /**
     * Stays true until onCreateView reads the argument; it also decides the back-key behaviour and
     * whether skipping asks for confirmation.
     */
    private var isPresentedAtFirstLaunch = true

    /**
     * Outside first launch this is always false. At first launch there are 10 pages (welcome,
     * seven slideshow, video, permission), so currentItem 9 gives true. A missing adapter gives
     * false.
     */
    override fun isFinalSlide(): Boolean {
        if (!isPresentedAtFirstLaunch) return false
        val adapter = viewPager.adapter ?: return false
        return (viewPager.currentItem + 1) == adapter.itemCount
    }

    @Inject
    lateinit var permissions: DevicePermissionsManager

    private lateinit var binding : FragmentOnBoardingBinding
    /**
     * The non-null assertion fails if this is read before onCreateView assigns binding.viewModel.
     */
    private val viewModel: OnBoardingViewModel get() = binding.viewModel!!
    private val _deferred = CompletableDeferred<Unit>()
    private val viewPager : ViewPager2 get() = binding.pager
    /**
     * The cast holds only because setupViewPager installs a FragmentSlidePagerAdapter.
     */
    private val pagerAdapter: FragmentSlidePagerAdapter get() = binding.pager.adapter as FragmentSlidePagerAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mainComponent().messageService.log(Severity.Verbose)
            .title("Initializing On-Boarding")
            .tag("onboarding").send()

        // Injection must run before permissions is used.
        mainComponent().daggerApp.inject(this)

        // requireArguments throws when no arguments were set; a missing key reads as false.
        isPresentedAtFirstLaunch = requireArguments().getBoolean(ARG_IS_FIRST_LAUNCH)

        binding = FragmentOnBoardingBinding.inflate(inflater, container, false)

        val activity = requireActivity()
        // The adapter must exist before the view model is built, because initialize below takes
        // pagerAdapter.itemCount.
        val factory = createFactory(isPresentedAtFirstLaunch)
        setupViewPager(activity, factory)

        // Created with this fragment as owner and then initialized with this as its PagerInterface
        // plus the page count (10 at first launch, 8 otherwise).
        binding.viewModel = ViewModelUtil.ofClass(
            OnBoardingViewModel::class.java,
            this,
            this,
            null,
            BindableViewModel.defaultConfig(),
            true,
            null
        ).initialize(this, pagerAdapter.itemCount)

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here so the theme is in place when onCreateDialog passes it to the
        // Dialog.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back steps through the pages first; on the first page it closes the dialog,
        // or the whole activity when shown at first launch.
        val dialog = object : Dialog(requireActivity(), theme) {
            @Deprecated("Deprecated in Java")
            override fun onBackPressed() {
                // The fragment's handler returns false only on page 0; that is the only case in
                // which the dialog itself reacts.
                if (!this@OnBoardingDialogFragment.onBackPressed()) {
                    if (isPresentedAtFirstLaunch)
                        requireActivity().finish()
                    else
                        super.onBackPressed()
                }
            }
        }
        return dialog
    }

    /**
     * Backed by FragmentStateAdapter, so page fragments are created on demand through the provider
     * and tied to the activity.
     */
    class FragmentSlidePagerAdapter(activity: FragmentActivity, val provider: FragmentProvider)
        :FragmentStateAdapter(activity){

        override fun getItemCount(): Int  = provider.pages.size

        override fun createFragment(position: Int): Fragment {
            return provider.pages[position].create()
        }

        data class OnBoardingSlideShowModel(val slideshowDrawableId: Int, val messageStringId: Int)
    }

    /**
     * Wraps a Lottie animation page; the animation and message resources travel as fragment
     * arguments.
     */
    internal fun createAnimationPage(animation: Int, message: Int): FragmentPage {
        return createPage {
            LottieAnimationFragment().apply {
                arguments = LottieAnimationFragment.constructArgs(animation, message)
            }
        }
    }

    internal fun createSlideshowPage(drawableRes: Int, title: Int): FragmentPage {
        return createPage {
            OnBoardingSlideshowFragment().apply {
                arguments = OnBoardingSlideshowFragment.constructArgs(drawableRes, title)
            }
        }
    }


    /**
     * The block runs again on every create call, so the adapter can rebuild a page after its
     * fragment was discarded.
     */
    internal fun createPage(block: () -> Fragment): FragmentPage {

        return object : FragmentPage {
            override fun create(): Fragment {
                return block()
            }
        }
    }

    private fun createFactory(isPresentedAtFirstLaunch:Boolean):FragmentProvider {
        return object:FragmentProvider{

            // Welcome and permission pages are only shown at first launch
            override val pages: List<FragmentPage> =
                if (isPresentedAtFirstLaunch)
                    /**
                     * Evaluated once when the object is built; the getters it uses have no backing
                     * fields, so referring to them before their declarations works.
                     */
                    listOf(
                        welcomePage
                    ) + slideshowPages + videoPage + permissionPage
                else
                    slideshowPages + videoPage

            /**
             * Each access builds a new list; the order here is the on-screen order, with the
             * animation page fifth.
             */
            private val slideshowPages : List<FragmentPage> get() {
                return listOf(
                    createSlideshowPage(R.drawable.on_boarding_play_slideshow, R.string.on_boarding_play_message),
                    createSlideshowPage(R.drawable.on_boarding_tempo_slideshow, R.string.on_boarding_tempo_message),
                    createSlideshowPage(R.drawable.on_boarding_marks_slideshow, R.string.on_boarding_marks_message),
                    createSlideshowPage(R.drawable.on_boarding_loops_slideshow, R.string.on_boarding_loops_message),
                    createAnimationPage(R.raw.lottie_on_boarding_demix, R.string.on_boarding_demix_message),
                    createSlideshowPage(R.drawable.on_boarding_subscribe_slideshow, R.string.on_boarding_subscribe_message),
                    createSlideshowPage(R.drawable.on_boarding_help_slideshow, R.string.on_boarding_help_message)
                )
            }

            /**
             * Passes only resource ids for the link and the texts; the video fragment resolves
             * them.
             */
            private val videoPage : FragmentPage get() {
                return createPage {
                    return@createPage OnBoardingVideoFragment().apply {
                        arguments = OnBoardingVideoFragment.constructArgs(
                            videoLink = R.string.url_quick_start_video,
                            title = R.string.on_boarding_video_title,
                            subtitle = R.string.on_boarding_video_sub_title)
                    }
                }
            }

            private val welcomePage : FragmentPage get() {
                return createPage {
                    return@createPage OnBoardingFirstImpressionFragment()
                }
            }

            private val permissionPage : FragmentPage get() {
                return createPage {
                    return@createPage OnBoardingPermissionFragment()
                }
            }
        }
    }

    fun setupViewPager(activity:FragmentActivity, factory:FragmentProvider){

        // The adapter is set before the callback is registered, so the position the view model
        // receives indexes this adapter.
        viewPager.adapter = FragmentSlidePagerAdapter(activity, factory)
        val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Keeps the view model's position in sync with swipes as well as with button
                // navigation.
                viewModel.updatePosition(position)
            }
        }
        viewPager.registerOnPageChangeCallback(pageChangeCallback)
    }

    /**
     * Returns true when the key was used to go back one page, so the dialog's own back handling
     * runs only on page 0.
     */
    internal fun onBackPressed(): Boolean {
        if (viewPager.currentItem != 0) {
            viewPager.setCurrentItem(viewPager.currentItem - 1, true)
            return true
        }
        return false
    }

    internal fun finishOnBoarding(){
        mainComponent().messageService.log(Severity.Verbose).title("On-Boarding Complete").tag("onboarding").send()
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Completing here covers every way out, including finishOnBoarding and a plain back
        // dismissal; a second completion leaves the value unchanged.
        _deferred.complete(Unit)
    }

    override fun onNextPage() {
        val adapter = viewPager.adapter
        // A next request on the last index ends onboarding instead of moving, e.g. with 8 pages
        // currentItem 7 finishes.
        if (adapter != null && (viewPager.currentItem + 1) == adapter.itemCount){
            finishOnBoarding()
        } else {
            mainComponent().messageService.log(Severity.Verbose)
                .title("Navigating to Page-${viewPager.currentItem + 1}")
                .tag("onboarding").send()

            viewPager.setCurrentItem(viewPager.currentItem + 1, true)
        }
    }

    override fun onPreviousPage() {
        mainComponent().messageService.log(Severity.Verbose)
            .title("Navigating to Page-${viewPager.currentItem - 1}")
            .tag("onboarding").send()
        // Clamped at 0, although the logged target can read -1 when already on the first page.
        viewPager.setCurrentItem(Math.max(viewPager.currentItem - 1, 0), true)
    }

    override fun onSkipPages() {
        // At first launch skipping needs confirmation: the positive action finishes onboarding and
        // cancel does nothing; later launches finish at once.
        if (isPresentedAtFirstLaunch){

            // Runs in the fragment's lifecycle scope, so the coroutine is cancelled if the
            // fragment is destroyed first.
            lifecycleScope.launch {
                TallelorUiComponent.messageService.push(
                    positive = MessageCallback(R.string.dialog_exit, callback = {
                        mainComponent().messageService.log(Severity.Verbose).
                            title("Skipping On-Boarding")
                            .tag("onboarding").send()
                        finishOnBoarding()
                    }),
                    negative = MessageCallback(android.R.string.cancel, callback = {}),
                    title = R.string.on_boarding_skip_dialog_title,
                    desc = R.string.on_boarding_skip_dialog_message,
                    severity = Severity.Info,
                    tags = tags(Tag.tallelor, Tag.tallelorUI))
            }
        } else {
            mainComponent().messageService.log(Severity.Verbose)
                .title("Skipping On-Boarding")
                .tag("onboarding").send()
            finishOnBoarding()
        }
    }

    companion object {
        const val ARG_IS_FIRST_LAUNCH = "isPresentedAtFirstLaunch"

        fun constructArgs(isFirstLaunchArg: Boolean): Bundle {
            // The key literal must stay equal to ARG_IS_FIRST_LAUNCH, which onCreateView reads.
            return bundleOf("isPresentedAtFirstLaunch" to isFirstLaunchArg)
        }
    }
}
