/*
 * Factory that builds a new HttpClient on every invoke call.
 */
package app.tallelor.billing.service

import app.tallelor.kit.network.HttpClient

internal object HttpClientProvider : () -> HttpClient {

    override fun invoke(): HttpClient {
        return HttpClient()
    }
}
