/*
 * Shows one onboarding page made of a Lottie animation above a line of text, both picked by
 * resource ids that a caller packs with constructArgs and sets as the fragment's arguments.
 */
package app.tallelor.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.tallelor.R
import com.airbnb.lottie.LottieAnimationView

class LottieAnimationFragment : Fragment() {
    companion object {
        const val ARG_RESOURCE = "resource"
        const val ARG_MESSAGE = "message"

        /**
         * The first value is an animation resource id and the second a string id, stored as ints
         * under the keys that onCreateView reads back.
         */
        fun constructArgs(resource: Int, message: Int): Bundle {
            return bundleOf(
                ARG_RESOURCE to resource,
                ARG_MESSAGE to message,
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_on_boarding_lottie, container, false)
        val animButton = view.findViewById<LottieAnimationView>(R.id.animation)
        // requireArguments throws if the fragment was created without arguments, and getInt yields
        // 0 for a missing key.
        animButton.setAnimation(requireArguments().getInt(ARG_RESOURCE))
        view.findViewById<TextView>(R.id.message)
            .setText(requireArguments().getInt(ARG_MESSAGE))
        return view
    }
}
