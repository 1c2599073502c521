/*
 * Sets the connect, socket and whole-request timeouts each to 15,000 ms on a ktor per-request
 * HttpTimeout configuration.
 */
package app.tallelor.billing.service

import io.ktor.client.features.HttpTimeout

internal object RegisterPurchaseTimeout :
    (HttpTimeout.HttpTimeoutCapabilityConfiguration) -> Unit {

    override fun invoke(timeout: HttpTimeout.HttpTimeoutCapabilityConfiguration) {
        timeout.connectTimeoutMillis = 15_000L
        timeout.socketTimeoutMillis = 15_000L
        timeout.requestTimeoutMillis = 15_000L
    }
}
