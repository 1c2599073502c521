/*
 * Renders the user's purchases as a vertical list of centered text rows, one for each purchase
 * whose product ID maps to a known ProductSku with loaded details. When attached to a window, it
 * collects the billing service's purchases and state flows on MainScope. Every emission rebuilds
 * the whole list from the current flow values. Long-pressing a row opens a details dialog for that
 * purchase, and detaching clears the collected jobs.
 */
package app.tallelor.component.billing

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.billing.model.ProductSku
import app.tallelor.billing.service.BillingService
import app.tallelor.billing.view.BillingPurchaseDetailsDialog
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.mutableJobCollectionOf
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PurchasesList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int=0, defStyleRes: Int = 0,
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    /**
     * Holds the jobs from the two flow collections started in onAttachedToWindow; it is emptied on
     * each attach and on detach.
     */
    private var lifecycleJobs = mutableJobCollectionOf()
    private val scope = MainScope()

    /**
     * Resolved lazily, so a view in edit mode never touches MainComponent, because both updateList
     * and onAttachedToWindow return before any access.
     */
    private val billingService: BillingService by lazy {
        MainComponent.billingService
    }

    private fun updateList() {
        // Rebuilds always start from an empty layout, so while the service is not CONNECTED the
        // list stays empty rather than showing stale rows.
        if (childCount > 0) removeAllViews()
        if (isInEditMode || (billingService.state.value != BillingService.State.CONNECTED)) {
            return
        }
        val productDetails = billingService.products.value
        val purchases = billingService.purchases.value
        for (purchase in purchases) {
            // Product IDs that don't parse to a ProductSku, or whose SKU has no entry in the
            // product map, are logged as warnings and skipped.
            val foundProduct = ProductSku
                .tryFromString(purchase.productId)
                ?.let { productDetails[it] }

            if (foundProduct == null) {
                val tag = javaClass.canonicalName ?: javaClass.simpleName
                ALog.println(Log.WARN, tag, "Unknown Product SKU: ${purchase.productId}")
                continue
            }
            // Each row is themed through a ContextThemeWrapper with the small text style and spans
            // the full width.
            val item = TextView(ContextThemeWrapper(context, R.style.Tallelor_TextView_Small)).apply {
                text = foundProduct.name
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
                textAlignment = View.TEXT_ALIGNMENT_CENTER
                isLongClickable = true
                setOnLongClickListener {
                    val dialog = BillingPurchaseDetailsDialog(purchase)
                    // The cast requires the current activity to be an AppCompatActivity, and the
                    // purchase token doubles as the dialog's fragment tag.
                    MainComponent.manager.currentActivity.value!!.let {
                        dialog.show((it as AppCompatActivity).supportFragmentManager, purchase.purchaseToken)
                    }
                    // Returning true consumes the long press.
                    true
                }
            }

            addView(item)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        lifecycleJobs.clear()
        // Both flows trigger the same full rebuild, so either a purchase change or a connection
        // state change redraws the list.
        lifecycleJobs += billingService
            .purchases
            .onEach { updateList() }
            .launchIn(scope)

        lifecycleJobs += billingService.state
            .onEach { updateList() }
            .launchIn(scope)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleJobs.clear()
    }

}
