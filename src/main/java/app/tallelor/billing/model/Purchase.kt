/*
 * Extension properties on the billing library's Purchase that derive state flags, expiry,
 * formatted dates and the matching ProductSku. Expiry is purchaseTime plus the SKU's duration, and
 * that duration comes from the first product ID. timeRemaining subtracts the current clock from
 * the expiry, and both has-flags read it. Dates go through the system default zone on every read.
 */
package app.tallelor.billing.model

import app.tallelor.kit.util.isPositive

import com.android.billingclient.api.Purchase

import java.time.Duration
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

val Purchase.isPurchased: Boolean
    get() = purchaseState == Purchase.PurchaseState.PURCHASED

val Purchase.isPending: Boolean
    get() = purchaseState == Purchase.PurchaseState.PENDING

val Purchase.hasTimeRemaining: Boolean
    get() = timeRemaining.isPositive()

/**
 * isNegative is strict, so a remaining time of exactly zero is not yet expired; zero-duration SKUs
 * expire once the clock passes purchaseTime.
 */
val Purchase.hasExpired: Boolean
    get() = timeRemaining.isNegative

/**
 * Looks only at products[0]; an ID not in ProductSku makes fromString throw.
 */
val Purchase.duration: Duration
    get() = ProductSku.fromString(products[0]).duration

val Purchase.timeRemaining: Duration
    get() {

        // Calculate the time remaining by subtracting the current time from the end time
        return Duration.ofMillis(expirationTime - Instant.now().toEpochMilli())
    }

val Purchase.expirationTime: Long
    get() {

        // The end time is the purchase time plus the product's duration
        return purchaseTime + duration.toMillis()
    }

val Purchase.purchaseDate: LocalDateTime
    get() = Instant
        .ofEpochMilli(purchaseTime)
        .atZone(ZoneId.systemDefault())
        .toLocalDateTime()

val Purchase.purchaseDateString: String
    get() = purchaseDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))

/**
 * Same instant as expirationTime, converted to local date-time.
 */
val Purchase.expirationDate: LocalDateTime
    get() = Instant
        .ofEpochMilli(duration.toMillis() + purchaseTime)
        .atZone(ZoneId.systemDefault())
        .toLocalDateTime()

val Purchase.expirationDateString: String
    get() = expirationDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))

val Purchase.productType: ProductType?
    get() {
        // Takes the first product ID that ProductSku knows and returns null when there is none, so
        // unknown IDs don't throw here.
        val productID: String = products.find { it in ProductSku.productIDs } ?: return null
        return ProductSku.fromString(productID).productType
    }

val Purchase.productSku: ProductSku?
    get() {
        val productID: String = products.find { it in ProductSku.productIDs } ?: return null
        return ProductSku.fromString(productID)
    }

/**
 * Builds a one-line summary. A multi-product purchase lists all IDs in brackets. Only INAPP
 * purchases show the expiry; SUBS and unresolved types use the SUB form.
 */
fun Purchase.toStateString(): String {
    val ack = when (isAcknowledged) { true -> "Ack"; false -> "NAck" }
    val state = PurchaseState.fromValue(purchaseState)
    val pls = when (products.size) { 1 -> products[0]; else -> "[" + products.joinToString() + "]" }
    return when (productType) {
        ProductType.INAPP -> "PUR($state, $ack, pdate=${purchaseDate}, oid=${orderId}, expat=${expirationDate}, $pls)"
        else              -> "SUB($state, $ack, pdate=${purchaseDate}, oid=${orderId}, $pls)"
    }
}
