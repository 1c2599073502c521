/*
 * Source-retained marker annotation, applied in ProductSku to the one-time purchase SKU property.
 */
package app.tallelor.billing.model

@Retention(AnnotationRetention.SOURCE)
annotation class OneTimePurchaseSku
