/*
 * Enum of purchase state codes. toString gives title case, such as Purchased. fromValue picks the
 * entry by list position, not by its value field.
 */
package app.tallelor.billing.model

import java.util.Locale

/**
 * A [Enum] representation of [Purchase.purchaseState].
 * @see Purchase.purchaseState
 */
enum class PurchaseState(val value: Int) {
    UNSPECIFIED_STATE(0),
    PURCHASED(1),
    PENDING(2);

    override fun toString(): String =
        super.toString().lowercase(Locale.CANADA).replaceFirstChar { it.titlecase(Locale.CANADA) }

    companion object {
        fun fromValue(purchaseState: Int): PurchaseState =
            entries[purchaseState]
    }
}
