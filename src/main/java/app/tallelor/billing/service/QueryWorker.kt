/*
 * One polling step: it queries product details, then purchases, then suspends before returning.
 */
package app.tallelor.billing.service

import app.tallelor.kit.audioEngine.Time
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.math.roundToLong

internal class QueryWorker(private val service: GoogleBillingService) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        service.queryProductDetails()
        service.queryPurchases()

        // The delay length is the milliseconds value of a Time built from 500,000 microseconds.
        delay(timeMillis = Time(microseconds = 500_000.0.roundToLong()).milliseconds.toLong())
    }
}
