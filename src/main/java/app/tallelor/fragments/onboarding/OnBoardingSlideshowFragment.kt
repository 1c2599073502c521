/*
 * Shows one onboarding page whose image is a frame animation. onCreateView builds a view model
 * from the drawable and title ids in the arguments, binds it and puts the drawable on the image
 * view. The animation then runs only while the fragment is resumed.
 */
package app.tallelor.fragments.onboarding

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.tallelor.databinding.FragmentOnBoardingSlideshowBinding
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.databinding.ViewModelUtil

class OnBoardingSlideshowFragment : Fragment() {
    companion object {
        const val ARG_DRAWABLE = "drawable"
        const val ARG_TITLE = "title"

        fun constructArgs(drawable: Int, title: Int): Bundle {
            return bundleOf(
                ARG_DRAWABLE to drawable,
                ARG_TITLE to title,
            )
        }
    }

    /**
     * Set in onCreateView; the getters below read it, so using them before then throws.
     */
    lateinit var binding: FragmentOnBoardingSlideshowBinding

    private val viewModel: OnBoardingSlideShowViewModel get() = binding.viewModel!!

    private val image: ImageView get() = binding.animatedImage

    /**
     * The cast throws if the drawable set in onCreateView is not an AnimationDrawable.
     */
    private val frameAnimation get() = image.drawable as AnimationDrawable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnBoardingSlideshowBinding.inflate(inflater, container, false)

        val viewModel = ViewModelUtil.ofClass(OnBoardingSlideShowViewModel::class.java, this, this, null, BindableViewModel.defaultConfig(), true)
        // Both ids come from the arguments; getInt yields 0 for a missing key.
        viewModel.initialize(OnBoardingDialogFragment.FragmentSlidePagerAdapter.OnBoardingSlideShowModel(requireArguments().getInt(ARG_DRAWABLE), requireArguments().getInt(ARG_TITLE)))
        binding.viewModel = viewModel

        image.setImageDrawable(AppCompatResources.getDrawable(requireContext(), viewModel.drawableSlideShowId))

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        frameAnimation.start()
    }

    override fun onPause() {
        super.onPause()

        // Pairs with the start in onResume, so the animation stops whenever the fragment leaves
        // the resumed state.
        frameAnimation.stop()
    }
}
