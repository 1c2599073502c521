/*
 * Gets an anonymous authorization for one purchase. A purchase already in the shared oauth store
 * is refreshed with its stored entry; otherwise it is authenticated anew. The result is paired
 * with the purchase.
 */
package app.tallelor.kit.atd

import app.tallelor.kit.util.JWT
import kotlin.Result

internal class FetchAuthorization(private val purchase: String,
                                  private val service: TallelorDemixService) {
	
	suspend operator fun invoke(): Pair<String, Result<JWT?>> {
		return purchase to if (TallelorDemixService.oauthStore.containsKey(purchase)) {
			service.authenticationProvider.refreshAnonymous(TallelorDemixService.oauthStore[purchase]!!)
		} else {
			service.authenticationProvider.authenticateAnonymous(purchase)
		}
	}
}
