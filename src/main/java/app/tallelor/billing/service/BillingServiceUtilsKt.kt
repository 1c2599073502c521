/*
 * Derives ad and persistence decisions from the pro-unlock flag and formats the active purchase's
 * product ids as a label.
 */
package app.tallelor.billing.service

import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map

val BillingService.shouldDisplayAdBanner get() = !hasProUnlocked.value

@Suppress("unused")
val BillingService.shouldDisplayAdBannerFlow: Flow<Boolean> get() = hasProUnlocked.map { !it }

val BillingService.shouldAllowPersistence get() = hasProUnlocked.value

/**
 * Returns the same StateFlow, so persistence tracks the pro flag directly.
 */
val BillingService.shouldAllowPersistenceFlow: StateFlow<Boolean> get() = hasProUnlocked

/**
 * A null scope, or any scope except DEVICE and TALLELOR, gives false.
 */
fun BillingService.Companion.adsAllowedForScope(scope: AppScope?) = when (scope) {
    AppScope.DEVICE, AppScope.TALLELOR -> true
    else -> false
}

val BillingService.hasProLabel: String
    get() = activePurchase.value?.let { purchase ->
        purchase.products.size.let {
            // One product gives its id alone; zero or several give a bracketed comma-joined list
            // such as "[a, b]"; no active purchase gives "none".
            when (it) {
                1 -> purchase.products[0]
                else -> "[" + purchase.products.joinToString() + "]"
            }
        }
    } ?: "none"
