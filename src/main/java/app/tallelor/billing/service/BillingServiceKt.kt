/*
 * Supplies a billing log tag and converts the client's connection state into BillingService.State.
 */
package app.tallelor.billing.service

import app.tallelor.kit.messaging.Tag
import com.android.billingclient.api.BillingClient

val Tag.Companion.billing: Tag
    get() = Tag("billing")

fun BillingClient.getState() = BillingService.State.fromState(connectionState)
