/*
 * Inflates the first onboarding page and, on short displays, shrinks the logo and the introduction
 * text so the page fits; the check and resizing run once, while the view is created.
 */
package app.tallelor.fragments.onboarding

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.tallelor.R
import kotlin.math.roundToInt

class OnBoardingFirstImpressionFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_on_boarding_first_impression, container, false)

        if (isSmallScreen()) {
            adjustViewsForSmallerScreens(rootView)
        }

        return rootView
    }

    private fun isSmallScreen(): Boolean {
        // Converts the height to dp, so a 1280 px screen at density 2.0 gives 640 dp, which is
        // under 650 and counts as small.
        val screenHeightDp = (resources.displayMetrics.heightPixels / resources.displayMetrics.density)
        return screenHeightDp < 650
    }

    private fun adjustViewsForSmallerScreens(rootView: View) {
        val imageView = rootView.findViewById<ImageView>(R.id.appLogo)
        val layoutParams = imageView.layoutParams
        // 50 dp in pixels, rounded; at density 2.75 that is 137.5, which rounds to 138.
        layoutParams.height = (50 * resources.displayMetrics.density).roundToInt()
        val textView = rootView.findViewById<TextView>(R.id.introduction_text)
        // getDimension already returns pixels, so the size is passed as px to avoid scaling it a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_size_medium))
    }
}
