/*
 * Applies the staging setting, then sets the body to one string per token, with "user:google:"
 * before anonymous user IDs and "user:" before the others.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.DebugSettings
import app.tallelor.kit.util.JWT

import io.ktor.client.request.HttpRequestBuilder

internal class TransactionsRequestBody(private val tokens: List<JWT>): (HttpRequestBuilder) -> Unit {
    override fun invoke(builder: HttpRequestBuilder) {
        DebugSettings.conditionallySetStaging(builder)
        builder.body = (tokens.map { (if (it.isAnonymous) { "user:google:" } else { "user:" }) + it.userID })
    }
}
