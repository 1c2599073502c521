/*
 * Shows whether the pro unlock is active and offers a callback that opens billing. initialize must
 * run before openBilling is invoked, before userIsSubscribed is read and before onResume, because
 * the billing state and navigation provider are lateinit. While the lifecycle is resumed, each
 * billing state emission is copied into userIsSubscribed, and onPause clears the monitoring job.
 */
package app.tallelor.viewmodels.racks.racks

import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

import app.tallelor.billing.service.BillingService
import app.tallelor.kit.util.SafeJob
import app.tallelor.viewmodels.racks.RackViewModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class StatusRackViewModel : RackViewModel() {
    interface NavigationProvider {
        fun openBilling()
    }

    private lateinit var billingState: StateFlow<Boolean>
    private lateinit var navigationProvider: NavigationProvider
    private var billingMonitor: Job? by SafeJob()

    fun initialize(navigationProvider: NavigationProvider, billingStatus: BillingService) {
        this.billingState = billingStatus.hasProUnlocked
        this.navigationProvider = navigationProvider
    }

    /**
     * The provider is read only when the lambda is invoked, so the lambda can be built before
     * initialize runs.
     */
    val openBilling: () -> Unit = { navigationProvider.openBilling() }

    // falls back to the current billing state until a value has been set
    @get:Bindable
    var userIsSubscribed: Boolean
        get() = getValue(::userIsSubscribed, billingState.value)
        set(value) = setValue(::userIsSubscribed, value)

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Launched in viewModelScope on each resume, and the job is kept in billingMonitor.
        billingMonitor = billingState
            .onEach { userIsSubscribed = it }
            .launchIn(viewModelScope)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Clears the job reference that onResume set, so the next resume assigns a fresh
        // collector.
        billingMonitor = null
    }
}
