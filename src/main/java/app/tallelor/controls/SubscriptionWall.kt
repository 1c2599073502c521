/*
 * A clickable view whose visibility follows the billing service's ad-banner flag and which plays a
 * short color flash on an attached banner when tapped. While attached, it collects
 * shouldDisplayAdBannerFlow in the hosting activity's lifecycleScope and re-reads
 * shouldDisplayAdBanner on each emission. Assigning banner builds a two-step color animation on
 * that banner, and each click restarts it from the beginning.
 */
package app.tallelor.controls

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.service.shouldDisplayAdBannerFlow
import app.tallelor.billing.service.shouldDisplayAdBanner
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.databinding.adapters.booleanToVisible

import com.google.android.material.animation.ArgbEvaluatorCompat

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SubscriptionWall : View, View.OnClickListener {
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // The view listens to its own clicks, which is why onClick only reacts when v is this
        // view.
        setOnClickListener(this)
    }

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Holds the collection job started in onAttachedToWindow, and is set to null again in
     * onDetachedFromWindow.
     */
    private var collector by SafeJob()

    var banner: SubscriptionBanner? = null
        set(value) {
            field = value

            // A null banner pauses any running flash and drops all three animators, so later
            // clicks do nothing.
            if (value == null) {
                animatorSet?.pause()

                animatorSet = null
                animator1 = null
                animator2 = null
                return
            }

            // If the banner background is not a plain ColorDrawable, the flash starts and ends on
            // accent_color instead.
            val bannerColor = (value?.background as? ColorDrawable)?.color ?: context.getColor(R.color.accent_color)
            val targetColor = context.getColor(R.color.selected_color)

            animator1 = ObjectAnimator.ofInt(value, "backgroundColor", bannerColor, targetColor)
                .apply {
                    duration = 200
                    interpolator = LinearInterpolator()
                    setEvaluator(ArgbEvaluatorCompat())
                }
            // Runs the reverse of animator1, so a full flash takes 200 + 250 + 550 = 1000 ms and
            // ends on the original color.
            animator2 =
                ObjectAnimator.ofInt(value, "backgroundColor", targetColor, bannerColor)
                    .apply {
                        duration = 550
                        startDelay = 250
                        interpolator = LinearInterpolator()
                        setEvaluator(ArgbEvaluatorCompat())
                    }
            animatorSet = AnimatorSet().apply {
                // Both animators were assigned just above, so the non-null assertions hold here.
                playSequentially(animator1!!, animator2!!)
            }
        }

    private var animator1: ObjectAnimator? = null
    private var animator2: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null

    override fun onClick(v: View) {
        if (v != this) return
        // Cancelling first makes a click during a running flash restart it from the start.
        animatorSet?.cancel()
        animatorSet?.start()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Layout previews set isInEditMode, and they skip the billing-service collection.
        if (isInEditMode) return

        // The context must be a ComponentActivity, or this cast throws. The emitted value is
        // ignored, and updateVisibility reads the current flag instead.
        collector = MainComponent.billingService.shouldDisplayAdBannerFlow.onEach {
            updateVisibility()
        }.launchIn((context as ComponentActivity).lifecycleScope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        collector = null
    }

    private fun updateVisibility() {
        val shouldDisplay = MainComponent.billingService.shouldDisplayAdBanner
        booleanToVisible(this, shouldDisplay)
    }
}
