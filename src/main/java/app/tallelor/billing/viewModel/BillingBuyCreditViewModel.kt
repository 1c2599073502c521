/*
 * Declares a credit-buying view model whose Config only extends BillingPurchaser.Config.
 */
package app.tallelor.billing.viewModel

import app.tallelor.BR
import app.tallelor.ui.viewmodels.LifecycleViewModel

class BillingBuyCreditViewModel : LifecycleViewModel<BillingBuyCreditViewModel.Config>(BR::class) {
    interface Config : BillingPurchaser.Config
}
