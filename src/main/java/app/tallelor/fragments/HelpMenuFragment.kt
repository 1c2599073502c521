/*
 * Shows the help menu as a full-screen dialog that can display snack messages and binds a
 * HelpMenuViewModel that calls back into the fragment for navigation. onCreateView injects
 * dependencies, inflates the layout, obtains the view model, and initializes it with the app's
 * package info and this fragment as its navigation provider. Its navigation callbacks open a video
 * dialog when the URL can be played. They open an onboarding dialog only when no onboarding
 * fragment is found under its tag.
 */
package app.tallelor.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.tallelor.R
import app.tallelor.databinding.FragmentHelpMenuBinding
import app.tallelor.fragments.onboarding.OnBoardingDialogFragment
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.ui.controls.SnackableDialogFragment
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.util.mainComponent
import app.tallelor.viewmodels.dialog.HelpMenuViewModel

import java.net.URL

import javax.inject.Inject

class HelpMenuFragment : SnackableDialogFragment(), HelpMenuViewModel.NavigationProvider {

    private lateinit var binding: FragmentHelpMenuBinding
    @Inject override lateinit var networkStateProvider: NetworkStateProvider

    /**
     * This reads binding, so it is usable only after onCreateView has run.
     */
    override val snackViewPlaceholder: ViewGroup get() = binding.root as ViewGroup

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Injection runs before the layout and view model are set up, so networkStateProvider is
        // already set once they exist.
        mainComponent().daggerApp.inject(this)

        // Inflate the layout for this fragment
        binding = FragmentHelpMenuBinding.inflate(inflater, container, false)
        val viewModel = ViewModelUtil.ofClass(HelpMenuViewModel::class.java, this, this, null,
            BindableViewModel.defaultConfig(), true, null)
        // With no attached activity, the view model is still bound but is never initialized.
        activity?.let {
            viewModel.initialize(
                    it.packageManager.getPackageInfo(it.packageName, 0),
                    this
            )
        }
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    // Data.

    private fun getOnBoardingDialogFragment(): OnBoardingDialogFragment? {
        val frag = parentFragmentManager.findFragmentByTag(TAG_ON_BOARDING_FRAGMENT)
        return if (frag is OnBoardingDialogFragment) frag
        else null
    }

    // HelpMenuViewModel.NavigationProvider impl.

    override fun showVideo(uri: Uri) {
        activity?.let {
            val videoFrag = VideoDialogFragment()
            videoFrag.initialize(URL(uri.toString()))
            // Nothing is shown when canPlayVideo reports false.
            if (videoFrag.canPlayVideo()) videoFrag.show(requireActivity().supportFragmentManager, TAG_ON_BOARDING_VIDEO_FRAGMENT)
        }
    }

    override fun showOnBoarding() {
        // The lookup searches the parent fragment manager, while a new dialog is shown on the
        // activity's fragment manager under the same tag.
        getOnBoardingDialogFragment() ?: OnBoardingDialogFragment().apply {
            arguments = OnBoardingDialogFragment.constructArgs(false)
            show(this@HelpMenuFragment.requireActivity().supportFragmentManager, TAG_ON_BOARDING_FRAGMENT)
        }
    }

    companion object {
        const val TAG_ON_BOARDING_FRAGMENT = "help_menu_fragment"
        const val TAG_ON_BOARDING_VIDEO_FRAGMENT = "help_menu_fragment_video"
    }
}
