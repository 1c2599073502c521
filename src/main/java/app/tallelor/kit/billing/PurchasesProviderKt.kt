/*
 * Exposes purchaseTime, read as epoch milliseconds, as a LocalDateTime in the device's default
 * time zone.
 */
@file:JvmName("PurchasesProviderKt")

package app.tallelor.kit.billing

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

val Purchase.purchaseDate: LocalDateTime
    get() = Instant
        .ofEpochMilli(purchaseTime)
        .atZone(ZoneId.systemDefault())
        .toLocalDateTime()
