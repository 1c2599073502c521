/*
 * Starts the billing client's connection unless the client already reports CONNECTED, in which
 * case it logs a warning, copies that state into the service's state flow and returns. The
 * connection outcome arrives later through the service's state listener.
 */
package app.tallelor.billing.service

import android.util.Log
import app.tallelor.kit.util.ALog
import kotlinx.coroutines.CoroutineScope

internal class ConnectionWorker(private val service: GoogleBillingService) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The lock on the scope covers only the state check, and startConnection runs outside it.
        synchronized(scope) {
            if (service.client.getState() == BillingService.State.CONNECTED) {
                ALog.println(
                    Log.WARN,
                    GoogleBillingService::class.java.canonicalName ?: "GoogleBillingService",
                    "Connection Worker called when already CONNECTED",
                )

                service._state.value = service.client.getState()
                return
            }
        }

        service.client.startConnection(service._billingClientStateListener)
    }
}
