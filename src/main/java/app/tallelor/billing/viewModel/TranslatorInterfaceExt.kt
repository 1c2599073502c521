/*
 * Extensions on TranslatorInterface that build billing texts from string resources, passing
 * prices, the SKU and the package name as format arguments.
 */
package app.tallelor.billing.viewModel

import app.tallelor.R
import app.tallelor.billing.model.ProductSku
import app.tallelor.kit.interfaces.TranslatorInterface

val TranslatorInterface.autoRenewEnabled: String
    get() = ""

val TranslatorInterface.autoRenewDisabled: String
    get() = ""

val TranslatorInterface.fieldPending: String
    get() = getString(R.string.field_pending)

fun TranslatorInterface.expires(dateString: String): String =
    ""

fun TranslatorInterface.monthlySubscriptionTitle(price: String): String =
    getString(R.string.billing_subscription_monthly_with_price, price)

fun TranslatorInterface.yearlySubscriptionTitle(price: String): String =
    getString(R.string.billing_subscription_yearly_with_price, price)

/**
 * Arguments are passed as the SKU's toString() first, then the package name, so the resource's
 * placeholders must take them in that order.
 */
fun TranslatorInterface.subscriptionDetailDeepLink(sku: ProductSku, packageName: String): String = getString(
    R.string.subscriptions_deep_link_subscription_details_url,
    sku.toString(),
    packageName
)
