/*
 * Watches the billing service's connection state and shows a retry option once the service has
 * stayed disconnected for five seconds. Each state change does one of two things. On CONNECTED it
 * clears the pending wait and hides the option; otherwise it starts a new delayed coroutine that
 * sets showRetry. reconnectBillingServices hides the option and asks the service to reconnect, and
 * the next non-connected state starts the wait again.
 */
package app.tallelor.billing.viewModel

import androidx.databinding.Bindable
import app.tallelor.ui.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.billing.service.BillingService
import app.tallelor.kit.util.SafeJob
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.viewmodels.LifecycleViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class BillingInitializingViewModel :
    LifecycleViewModel<BillingInitializingViewModel.Config>(BR::class) {
    interface Config : BindableViewModel.Config {
        val billingService: BillingService
    }

    companion object {
        fun builder(): GeneratedBillingInitializingViewModelConfigBuilder = GeneratedBillingInitializingViewModelConfigBuilder()
    }

    /** Pending delay before the retry option is shown */
    private var retryAwait by SafeJob()

    @get:Bindable
    var showRetry: Boolean by Bindable(false)

    fun reconnectBillingServices() {
        // Hidden before reconnecting, so the option returns only after a later non-connected state
        // waits out another five seconds.
        showRetry = false
        config.billingService.reconnect()
    }

    override fun createJobs(): List<Job> =
        jobsBuilder(super.createJobs()) {
            collect(config.billingService.state) { state ->
                if (state == BillingService.State.CONNECTED) {
                    retryAwait = null
                    showRetry = false
                } else {
                    // Any state other than CONNECTED starts the timer, and the job is held in
                    // retryAwait so that a later CONNECTED state can set it to null.
                    retryAwait =
                        viewModelScope.launch {
                            delay(5_000L)
                            showRetry = true
                        }
                }
            }
        }
}
