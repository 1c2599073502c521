/*
 * Enum of the two product types, each holding its string value; fromValue maps a string back and
 * throws for anything but "inapp" or "subs".
 */
package app.tallelor.billing.model

/**
 * A [Enum] representation of [BillingClient.ProductType].
 * @see BillingClient.ProductType
 */
enum class ProductType(val value: String) {
    INAPP("inapp"),
    SUBS("subs");

    override fun toString(): String = value

    companion object {
        fun fromValue(value: String): ProductType =
            entries.firstOrNull { it.value == value }
                ?: throw EnumConstantNotPresentException(ProductType::class.java, "Invalid ProductType: $value")
    }
}
