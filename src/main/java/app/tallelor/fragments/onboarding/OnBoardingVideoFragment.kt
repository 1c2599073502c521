/*
 * Shows an onboarding page with a video. The arguments hold string resource ids for the link,
 * title and subtitle, and parseArgs turns them into a model. Two bound view models drive the page,
 * and the fragment serves as the callback for both. Through these callbacks they open the video
 * full screen, hand the link to another app, or open Wi-Fi settings when offline.
 */
package app.tallelor.fragments.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.tallelor.MainComponent
import app.tallelor.databinding.FragmentOnBoardingVideoBinding
import app.tallelor.fragments.VideoDialogFragment
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.viewmodels.NoInternetViewModel
import java.net.URL

class OnBoardingVideoFragment : Fragment(),
                                OnBoardingVideoViewModel.OnBoardingVideoInterface,
                                NoInternetViewModel.NavigationInterface {
    data class OnBoardingVideoModel(
        val videoLink: URL,
        @StringRes val titleStringId: Int,
        @StringRes val subTitleStringId: Int,
    )

    companion object {
        const val ARG_VIDEO_LINK = "video_link"
        const val ARG_TITLE = "title"
        const val ARG_SUB_TITLE = "subtitle"
        private const val TAG_VIDEO_FRAGMENT = "VIDEO_FRAGMENT_TAG"

        /**
         * videoLink is a string resource id, not the link itself; parseArgs resolves it.
         */
        fun constructArgs(videoLink: Int, title: Int, subtitle: Int): Bundle {
            return bundleOf(
                ARG_VIDEO_LINK to videoLink,
                ARG_TITLE to title,
                ARG_SUB_TITLE to subtitle,
            )
        }

        /**
         * The URL constructor throws MalformedURLException if the resolved string is not a valid
         * URL, and getInt gives 0 for missing keys.
         */
        fun parseArgs(args: Bundle): OnBoardingVideoModel {
            return OnBoardingVideoModel(
                URL(MainComponent.component.getString(args.getInt(ARG_VIDEO_LINK))),
                args.getInt(ARG_TITLE),
                args.getInt(ARG_SUB_TITLE),
            )
        }
    }

    private lateinit var binding: FragmentOnBoardingVideoBinding
    private lateinit var model: OnBoardingVideoModel

    private lateinit var viewModel: OnBoardingVideoViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The model is parsed first because the view model's initialize takes it, and
        // showFullScreenVideo and playYoutube read it later.
        model = parseArgs(requireArguments())

        binding = FragmentOnBoardingVideoBinding.inflate(inflater, container, false)

        viewModel = ViewModelUtil.ofClass(OnBoardingVideoViewModel::class.java, this, this, null, BindableViewModel.defaultConfig(), true).initialize(this, model)
        binding.viewModel = viewModel

        binding.noInternetViewModel = ViewModelUtil.ofClass(NoInternetViewModel::class.java, this, this, null, BindableViewModel.defaultConfig(), true)
            .initialize(this)

        return binding.root
    }

    override fun showFullScreenVideo() {
        this.activity?.let {
            val fragment = VideoDialogFragment()
            fragment.initialize(model.videoLink)
            // This return leaves showFullScreenVideo itself, so nothing is shown when the dialog
            // reports it cannot play the video; with no activity, nothing happens at all.
            if (!fragment.canPlayVideo()) {
                return
            }
            fragment.show(it.supportFragmentManager, TAG_VIDEO_FRAGMENT)
        }
    }

    override fun playYoutube() {
        val youtubeLink = Uri.parse(model.videoLink.toString())
        // An ACTION_VIEW intent lets whichever app handles the link open it; startActivity throws
        // ActivityNotFoundException if no app does.
        val browserIntent = Intent(Intent.ACTION_VIEW, youtubeLink)
        activity?.startActivity(browserIntent)
    }

    override fun launchNetworkSettings() {
        activity?.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }
}
