/*
 * Configures a purchase-registration POST: it applies the shared 15-second timeouts, lets
 * DebugSettings adjust the request for staging, authorizes it with the JWT, and adds the app
 * package, product id and purchase token as URL-encoded parameters.
 */
package app.tallelor.billing.service

import app.tallelor.kit.DebugSettings
import app.tallelor.kit.util.JWT
import app.tallelor.sso.authorize
import com.android.billingclient.api.Purchase
import io.ktor.client.features.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import java.net.URLEncoder

internal class RegisterPurchaseRequest(
    private val jwt: JWT,
    private val productId: String,
    private val purchase: Purchase,
) : (HttpRequestBuilder) -> Unit {

    override fun invoke(post: HttpRequestBuilder) {
        post.timeout(RegisterPurchaseTimeout)
        DebugSettings.conditionallySetStaging(post)
        post.authorize(jwt)
        post.parameter(
            key = "app_package",
            value = URLEncoder.encode("app.tallelor.musicplayer"),
        )
        post.parameter(
            key = "product_id",
            value = URLEncoder.encode(productId),
        )
        // The purchase token is what gets sent under the purchase_id key.
        post.parameter(
            key = "purchase_id",
            value = URLEncoder.encode(purchase.purchaseToken),
        )
    }
}
