/*
 * Fetches the server statuses for a batch of transactions, returned as a map from transaction key
 * to parsed status. The base URL comes from the fetched endpoint table, using the staging entry or
 * the demix entry depending on the debug setting. The list of keys is sent as the request body,
 * and the reply is decoded as key to raw field map.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.DebugSettings
import app.tallelor.kit.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.network.TallelorAPI
import app.tallelor.kit.network.HttpClientInterface
import app.tallelor.kit.network.HttpResponseCode
import app.tallelor.kit.network.HttpResponseError
import app.tallelor.kit.network.HttpResultFailure
import app.tallelor.kit.network.HttpResultSuccess
import app.tallelor.kit.util.asFailure
import app.tallelor.kit.util.asSuccess

import io.ktor.client.features.timeout
import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

internal suspend fun TallelorDemixService.fetchTransactionStatuses(transactions: List<ATDTransactionBase>): Result<Map<String, ATDStatus>> {
    // An empty input returns an empty success map without making any network call.
    if (transactions.isEmpty()) { return Result.success(emptyMap()) }

    val url = TallelorAPI.fetchEndpoints().mapCatching {
        // A missing endpoint entry throws inside mapCatching, so it becomes a failure that
        // getOrElse returns straight away.
        if (debugSettings.atdTargetStaging) {
            val baseURL = it["service-staging"]?.url ?: throw Exception("Invalid base url: 'service-staging'")
            resources.getString(R.string.tallelor_demix_root_status_staging, baseURL)
        } else {
            val baseURL = it["service-demix"]?.url ?: throw Exception("Invalid base url: 'service-demix'")
            resources.getString(R.string.tallelor_demix_root_status, baseURL)
        }
    }.getOrElse { return it.asFailure() }

    val result = (this as HttpClientInterface).request<Map<String, Map<String, Any>>>(url, HttpMethod.Get, typeInfo<Map<String, Map<String, Any>>>()) {
        DebugSettings.conditionallySetStaging(this)
        // The timeout is whatever the service's timeout function derives from 10 seconds.
        timeout(this@fetchTransactionStatuses.timeout(Time.s(10)))
        body = transactions.map { it.key }
    }
    return when (result) {
        is HttpResultSuccess -> result.result.mapNotNull { (key, value) ->
            val status = ATDStatus.fromMap(value) ?: return@mapNotNull null
            key to status
        }.toMap().asSuccess()
        is HttpResultFailure -> HttpResponseError(result.code, result.error).asFailure()
        else -> throw HttpResponseError(HttpResponseCode.Unknown, null)
    }
}
