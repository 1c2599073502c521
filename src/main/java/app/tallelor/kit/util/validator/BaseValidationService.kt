/*
 * Keeps the latest validation result for each ID and recomputes it in the background. Calling
 * invalidate pushes the ID into a shared flow. The job from createJobs collects that flow, runs
 * the validator and stores the result in the cache. Readers see that result, or defaultState when
 * none exists yet. The flow has no replay, so IDs emitted before that job is collecting are
 * dropped.
 */
package app.tallelor.kit.util.validator

import app.tallelor.kit.storage.inMemory.MutableFlowMap
import app.tallelor.kit.util.BaseService
import app.tallelor.kit.util.abandon
import app.tallelor.kit.util.kotlinFlow.map
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class BaseValidationService<ID : Any, STATE : Any>(
    private val validator: Validator<ID, STATE>,
    private val defaultState: STATE,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BaseService(coroutineDispatcher),
    ValidationService<ID, STATE> {

    private val cache = MutableFlowMap<ID, STATE>()
    private val invalidationFlow = MutableSharedFlow<ID>()

    /**
     * IDs are handled one at a time, so a slow validate call holds up every later invalidation.
     */
    override fun createJobs() =
        super.createJobs() + invalidationFlow
            .onEach { itemId ->
                val newState = validator.validate(itemId)
                cache.register(itemId, newState)
            }
            .launchIn(serviceScope)

    override fun invalidateMany(ids: Collection<ID>) =
        serviceScope.launch {
            for (id in ids) {
                invalidate(id)
            }
        }.abandon()

    override fun invalidate(id: ID) =
        serviceScope.launch {
            invalidationFlow.emit(id)
        }.abandon()

    /**
     * A null scope makes the mapped flow live in the service's own scope.
     */
    override suspend fun validationFlow(id: ID, coroutineScope: CoroutineScope?): StateFlow<STATE> =
        cache.itemValue(id)
            .map(coroutineScope ?: serviceScope) { value -> value ?: defaultState }

    override fun validationState(id: ID): STATE =
        cache.get(id) ?: defaultState
}
