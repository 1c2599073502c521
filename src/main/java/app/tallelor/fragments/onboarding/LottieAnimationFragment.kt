package app.tallelor.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.tallelor.R
import com.airbnb.lottie.LottieAnimationView

class LottieAnimationFragment(
    private val resource: Int,
    private val message: Int,
) : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_on_boarding_lottie, container, false)
        val animButton = view.findViewById<LottieAnimationView>(R.id.animation)
        animButton.setAnimation(resource)
        view.findViewById<TextView>(R.id.message)
            .setText(message)
        // The layout is inflated unattached (false) so the container can attach it. The animation
        // is loaded from the resource id, and message is a string resource id, not literal text.
        return view
    }
}
