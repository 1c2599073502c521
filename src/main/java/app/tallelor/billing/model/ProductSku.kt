/*
 * Catalog of billing product IDs, each tied to a product type, a credit duration (zero unless
 * given) and a debug flag. The companion looks IDs up by linear search over the entries. It
 * classifies entries by substrings of their IDs. It also picks the one-time unlock SKU from the
 * leading number of the build's version name. MAJOR_VERSION and ONE_TIME_PURCHASE_SKU are lazy, so
 * the version name is parsed only on first use, while productIDs is built when the companion
 * initializes.
 */
package app.tallelor.billing.model

import app.tallelor.BuildConfig

import java.time.Duration

/**
 * App Subscription Type
 *
 * This class represents the various sub types that the user can
 * purchase.
 */
enum class ProductSku(val productId: String,
                      val productType: ProductType,
                      val duration: Duration = Duration.ZERO,
                      val debug: Boolean = false) {

    /**
     * Only these three entries set the debug flag, and they carry minute- or day-long credits.
     */
    DEBUG_INA_MIN_05         ("debug_inapp_pro_credit_minute_05", ProductType.INAPP, Duration.ofMinutes(5), debug = true),
    DEBUG_INA_MIN_15         ("debug_inapp_pro_credit_minute_15", ProductType.INAPP, Duration.ofMinutes(15), debug = true),
    DEBUG_INA_DAY_01         ("debug_inapp_pro_credit_day_01", ProductType.INAPP, Duration.ofDays(1), debug = true),

    /**
     * Months are counted as 30 days, so INA_MONTH_12 lasts 12 * 30 = 360 days, not a calendar
     * year.
     */
    INA_MONTH_01             ("inapp_pro_credit_month_01", ProductType.INAPP, Duration.ofDays(30)),
    INA_MONTH_02             ("inapp_pro_credit_month_02", ProductType.INAPP, Duration.ofDays(2 * 30)),
    INA_MONTH_03             ("inapp_pro_credit_month_03", ProductType.INAPP, Duration.ofDays(3 * 30)),
    INA_MONTH_04             ("inapp_pro_credit_month_04", ProductType.INAPP, Duration.ofDays(4 * 30)),
    INA_MONTH_05             ("inapp_pro_credit_month_05", ProductType.INAPP, Duration.ofDays(5 * 30)),
    INA_MONTH_06             ("inapp_pro_credit_month_06", ProductType.INAPP, Duration.ofDays(6 * 30)),
    INA_MONTH_07             ("inapp_pro_credit_month_07", ProductType.INAPP, Duration.ofDays(7 * 30)),
    INA_MONTH_08             ("inapp_pro_credit_month_08", ProductType.INAPP, Duration.ofDays(8 * 30)),
    INA_MONTH_09             ("inapp_pro_credit_month_09", ProductType.INAPP, Duration.ofDays(9 * 30)),
    INA_MONTH_10             ("inapp_pro_credit_month_10", ProductType.INAPP, Duration.ofDays(10 * 30)),
    INA_MONTH_11             ("inapp_pro_credit_month_11", ProductType.INAPP, Duration.ofDays(11 * 30)),
    INA_MONTH_12             ("inapp_pro_credit_month_12", ProductType.INAPP, Duration.ofDays(12 * 30)),

    /**
     * These entries keep the default Duration.ZERO, so Purchase.expirationTime equals purchaseTime
     * for them; the same holds for the unlock and subscription entries below.
     */
    INA_ATD_01               ("inapp_atd_credit_01", ProductType.INAPP),
    INA_ATD_02               ("inapp_atd_credit_02", ProductType.INAPP),
    INA_ATD_03               ("inapp_atd_credit_03", ProductType.INAPP),
    INA_ATD_04               ("inapp_atd_credit_04", ProductType.INAPP),
    INA_ATD_05               ("inapp_atd_credit_05", ProductType.INAPP),
    INA_ATD_06               ("inapp_atd_credit_06", ProductType.INAPP),
    INA_ATD_07               ("inapp_atd_credit_07", ProductType.INAPP),
    INA_ATD_08               ("inapp_atd_credit_08", ProductType.INAPP),
    INA_ATD_09               ("inapp_atd_credit_09", ProductType.INAPP),
    INA_ATD_10               ("inapp_atd_credit_10", ProductType.INAPP),
    INA_ATD_50               ("inapp_atd_credit_50", ProductType.INAPP),

    /**
     * Both IDs contain "inapp_pro_otp", the text isOneTimePurchase matches on.
     */
    OTP_PRO_V1               ("inapp_pro_otp_v1", ProductType.INAPP), // One time unlock for major version 1
    OTP_PRO_V2               ("inapp_pro_otp_v2", ProductType.INAPP), // One time unlock for major version 2

    SUB_MONTHLY              ("any001_full_unlock_monthly", ProductType.SUBS),
    SUB_YEARLY               ("any002_full_unlock_yearly", ProductType.SUBS);

    /**
     * Returns the store product ID rather than the constant name, so string templates print IDs
     * such as inapp_atd_credit_01.
     */
    override fun toString(): String = productId

    companion object {
        /**
         * Takes the text before the first dot: a version name of 2.4.1 gives 2, and a non-numeric
         * prefix throws NumberFormatException on first access.
         */
        private val MAJOR_VERSION by lazy { BuildConfig.VERSION_NAME.split('.')[0].toInt() }

        private val OTP_SKU_SET by lazy { setOf(OTP_PRO_V1, OTP_PRO_V2) }

        @OneTimePurchaseSku
        val ONE_TIME_PURCHASE_SKU by lazy {
            // Only major versions 1 and 2 are mapped; any other version throws when this property
            // is first read.
            when (MAJOR_VERSION) {
                1    -> OTP_PRO_V1
                2    -> OTP_PRO_V2
                else -> throw UnknownError("Unknown Version: '${BuildConfig.VERSION_NAME}', could not parse major version number")
            }
        }

        // All product IDs
        val productIDs: Set<String> = entries.map { it.productId }.toSet()

        /**
         * Returns null for an unknown ID, whereas fromString throws for the same input.
         */
        fun tryFromString(productID: String): ProductSku? = entries.firstOrNull { it.productId == productID }

        /**
         * Same linear lookup as tryFromString, but it throws EnumConstantNotPresentException when
         * no entry has this ID.
         */
        fun fromString(productID: String): ProductSku = entries.firstOrNull { it.productId == productID }
            ?: throw EnumConstantNotPresentException(ProductSku::class.java, "Invalid SubscriptionSku: $productID")

        /**
         * Classifies by substring of the product ID; a null sku yields false.
         */
        fun isOneTimePurchase(sku: ProductSku?): Boolean = sku?.let { "inapp_pro_otp" in it.productId }
            ?: false

        /**
         * True for the debug and monthly credit entries, since all their IDs contain this text.
         */
        fun isTimeCredit(sku: ProductSku?): Boolean = sku?.let { "inapp_pro_credit" in it.productId }
            ?: false

        /**
         * Matches every INA_ATD entry, INA_ATD_50 included.
         */
        fun isDemixCredit(sku: ProductSku?): Boolean = sku?.let { "inapp_atd_credit" in it.productId }
            ?: false

        /**
         * Under major version 1 both unlocks return true, because 1 <= 2. Under version 2 only
         * OTP_PRO_V2 does, since 2 <= 1 fails for OTP_PRO_V1. Any other SKU gives false.
         */
        fun isOneTimePurchaseForThisVersion(sku: ProductSku): Boolean = when (sku) {
            OTP_PRO_V1    -> MAJOR_VERSION <= 1
            OTP_PRO_V2    -> MAJOR_VERSION <= 2
            else          -> false
        }
    }

}
