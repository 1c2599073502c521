package app.tallelor.kit.billing

/**
 * A product that grants demix credits.
 * Use the product id to filter the correct one.
 */
interface DemixCreditProduct: Purchase {
    /**
     * Number of demix credits this product grants.
     */
    val credits: Int
}
