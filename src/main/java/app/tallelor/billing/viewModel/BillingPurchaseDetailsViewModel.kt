/*
 * Turns the fields of one purchase into display strings for a purchase-details dialog. Each
 * property is read from config.purchase whenever it is accessed. Booleans show as Yes or No, and
 * the state and date are normalized into short readable text. None of the properties is marked
 * bindable, and closeDialog is only carried in the config.
 */
package app.tallelor.billing.viewModel

import app.tallelor.BR
import app.tallelor.billing.model.PurchaseState
import app.tallelor.kit.billing.Purchase
import app.tallelor.kit.billing.SubscriptionPurchase
import app.tallelor.kit.billing.purchaseDate
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel
import java.time.format.DateTimeFormatter

class BillingPurchaseDetailsViewModel :
    LifecycleViewModel<BillingPurchaseDetailsViewModel.Config>(BR::class) {
    interface Config : BindableViewModel.Config {
        val purchase: Purchase

        val closeDialog: () -> Unit
    }

    companion object {
        fun builder(): GeneratedBillingPurchaseDetailsViewModelConfigBuilder = GeneratedBillingPurchaseDetailsViewModelConfigBuilder()
    }

    val productId: String
        get() = config.purchase.productId

    val packageName: String
        get() = config.purchase.packageName

    /**
     * Maps the stored state through PurchaseState.fromValue and shows the enum constant's name in
     * lower case.
     */
    val purchaseState: String
        get() =
            PurchaseState
                .fromValue(config.purchase.purchaseState)
                .name
                .lowercase()

    val isAcknowledged: String
        get() =
            if (config.purchase.isAcknowledged) {
                "Yes"
            } else {
                "No"
            }

    val isAutoRenewing: String
        get() =
            if ((config.purchase as? SubscriptionPurchase)?.isAutoRenewing == true) {
                "Yes"
            } else {
                "No"
            }

    /**
     * Replacing T with a space gives a date and a time separated by a space. Splitting at the
     * first dot drops any fractional seconds along with whatever follows them, such as an offset.
     */
    val purchaseDate: String
        get() =
            config.purchase
                .purchaseDate
                .format(DateTimeFormatter.ISO_DATE_TIME)
                .replace('T', ' ')
                .split('.')[0]

    val purchaseToken: String
        get() = config.purchase.purchaseToken

    val signature: String
        get() = config.purchase.signature

    val orderId: String?
        get() = config.purchase.orderId
}
