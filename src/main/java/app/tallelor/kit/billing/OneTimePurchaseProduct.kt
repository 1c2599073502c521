package app.tallelor.kit.billing

/**
 * A one time purchase.
 */
interface OneTimePurchaseProduct : Purchase {
    val version: Int
}
