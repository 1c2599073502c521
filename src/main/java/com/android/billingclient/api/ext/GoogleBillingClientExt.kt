/*
 * Adds success and failure checks to billing results, where only response code OK counts as
 * success, plus callbacks that run a block on one outcome and return the same result so both can
 * be chained.
 */
package com.android.billingclient.api.ext

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

inline val BillingResult.isSuccess: Boolean get() = responseCode == BillingClient.BillingResponseCode.OK
inline val BillingResult.isFailure: Boolean get() = responseCode != BillingClient.BillingResponseCode.OK

inline fun BillingResult.onSuccess(block: (BillingResult) -> Unit): BillingResult {
    if (isSuccess) {
        block(this)
    }
    return this
}

inline fun BillingResult.onFailure(block: (BillingResult) -> Unit): BillingResult {
    if (isFailure) {
        block(this)
    }
    return this
}
