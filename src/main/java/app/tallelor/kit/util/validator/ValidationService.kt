/*
 * Lets callers request revalidation of IDs and read each ID's current state, either once or as a
 * StateFlow.
 */
package app.tallelor.kit.util.validator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

interface ValidationService<ID, STATE> {

    fun invalidateMany(ids: Collection<ID>)

    fun invalidate(id: ID)

    suspend fun validationFlow(id: ID, coroutineScope: CoroutineScope? = null): StateFlow<STATE>

    fun validationState(id: ID): STATE

}
