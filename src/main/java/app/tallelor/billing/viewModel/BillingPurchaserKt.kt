/*
 * Defines the purchase tag as an extension on Tag's companion; each read builds a new
 * Tag("purchase").
 */
@file:JvmName("BillingPurchaserKt")

package app.tallelor.billing.viewModel

import app.tallelor.kit.messaging.Tag

val Tag.Companion.billingPurchase
    get() = Tag("purchase")
