/*
 * Caches a name-to-Endpoint map fetched from a URL held in a string resource, using double-checked
 * locking under a Mutex.
 */
package app.tallelor.kit.network

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object TallelorAPI {
    private var endpoints: Map<String, Endpoint>? = null

    private val mutex = Mutex()

    suspend fun fetchEndpoints(): Result<Map<String, Endpoint>> {
        // Fast path that skips the lock once the map has been cached.
        endpoints?.let {
            return Result.success(it)
        }

        // Checked again under the lock so only one caller fetches the endpoints
        return mutex.withLock {
            if (endpoints == null) {
                val hci = HttpClient()

                val result = hci.get<Map<String, Endpoint>>(
                    TallelorKitComponent.component.getString(R.string.tallelor_api_redirects),
                    attempts = 3
                )

                // Only a success is cached, so after a failure the next call tries again; this
                // caller still receives the failure.
                if (result is HttpResultSuccess) {
                    endpoints = result.result
                }

                result.toResult()
            } else {
                Result.success(endpoints!!)
            }
        }
    }
}
