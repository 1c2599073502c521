/*
 * Builds a BillingFreeFragment.Config holding a purchasing state flow; purchasingFlow must be
 * called before build, because build reads the lateinit field.
 */
package app.tallelor.billing.view

import app.tallelor.annotations.BuilderInterface
import app.tallelor.billing.viewModel.BillingViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class GeneratedBillingFreeFragmentConfigBuilder :
    BuilderInterface<BillingFreeFragment.Config> {
    private lateinit var purchasingFlow: MutableStateFlow<BillingViewModel.ViewState?>

    fun purchasingFlow(
        inVal: MutableStateFlow<BillingViewModel.ViewState?>,
    ): GeneratedBillingFreeFragmentConfigBuilder {
        this.purchasingFlow = inVal
        return this
    }

    override fun build(): BillingFreeFragment.Config =
        object : BillingFreeFragment.Config {
            // The flow reference is read when build runs, so later purchasingFlow calls do not
            // change configs already built.
            override val purchasingFlow: MutableStateFlow<BillingViewModel.ViewState?> = this@GeneratedBillingFreeFragmentConfigBuilder.purchasingFlow
        }
}
