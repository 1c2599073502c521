/*
 * A text banner that opens a BillingDialog when tapped and keeps its visibility in step with the
 * billing service's ad-banner flag. While the banner is attached, it collects
 * shouldDisplayAdBannerFlow in the hosting activity's lifecycleScope. Each emission re-reads
 * shouldDisplayAdBanner and applies that value. Detaching clears the collector.
 */
package app.tallelor.controls

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.tallelor.MainComponent
import app.tallelor.billing.service.shouldDisplayAdBanner
import app.tallelor.billing.service.shouldDisplayAdBannerFlow
import app.tallelor.billing.view.BillingDialog
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.databinding.adapters.booleanToVisible
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SubscriptionBanner @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), View.OnClickListener {

    private var collector by SafeJob()

    init {
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Needs a non-null current activity that is an AppCompatActivity, otherwise the cast or !!
        // throws; the class name serves as the fragment tag.
        BillingDialog().show(
                (MainComponent.manager.currentActivity.value!! as AppCompatActivity).supportFragmentManager,
                javaClass.simpleName)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // In a layout editor preview no collection is started.
        if(isInEditMode)
            return

        // The emitted value is ignored; updateVisibility reads the current flag instead, and the
        // cast requires the view's context to be a ComponentActivity.
        collector = MainComponent.billingService.shouldDisplayAdBannerFlow.onEach {
            updateVisibility()
        }.launchIn((context as ComponentActivity).lifecycleScope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the job assigned in onAttachedToWindow, so a later attach starts a fresh one.
        collector = null
    }

    private fun updateVisibility() {
        booleanToVisible(this, MainComponent.billingService.shouldDisplayAdBanner)
    }
}
