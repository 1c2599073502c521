/*
 * Keeps a map from AppScope to a function that builds an audio engine, and builds engines on
 * request by looking up the config's scope. Registrations go through MutableFlowMap on the
 * registry's dispatcher, whose event flow feeds both eventFlow and the registrations flow.
 * Creation runs on the caller's coroutine context when one is given.
 */
package app.tallelor.kit.audioEngine.registry

import app.tallelor.kit.audioEngine.BaseAudioEngine
import app.tallelor.kit.event.ResourceEvent
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.storage.inMemory.MutableFlowMap
import app.tallelor.kit.util.asSuccess
import app.tallelor.kit.util.failure
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

open class AudioEngineRegistry(
    val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
): AudioEngineProvider {
    private val executionScope = CoroutineScope(coroutineDispatcher)

    private val _registrations = MutableFlowMap<AppScope, AudioEngineCreator>(coroutineDispatcher = coroutineDispatcher)

    val eventFlow: SharedFlow<ResourceEvent<AppScope, AudioEngineCreator>> get() = _registrations.eventFlow

    /**
     * Lazy, so the initial value is the map's values at first access; each map event re-reads the
     * whole collection, and sharing stops five seconds after the last subscriber leaves.
     */
    val registrations: StateFlow<Collection<AudioEngineCreator>> by lazy {
        _registrations.eventFlow.map { _registrations.values }
            .stateIn(executionScope, SharingStarted.WhileSubscribed(5000), _registrations.values)
    }

    suspend fun register(appScope: AppScope, engineProvider: AudioEngineCreator) = withContext(executionScope.coroutineContext) {
        _registrations.register(appScope, engineProvider)
    }

    /**
     * Registers the pairs in argument order inside one context switch.
     */
    suspend fun register(vararg pairs: Pair<AppScope, AudioEngineCreator>) = withContext(executionScope.coroutineContext) {
        pairs.forEach { (k, v) -> _registrations.register(k, v) }
    }

    /**
     * A missing scope and a creator that throws an Exception both become a failed Result with a
     * message; Error subtypes still propagate.
     */
    override suspend fun createAudioEngine(config: AudioEngineProvider.Config, coroutineContext: CoroutineContext?): Result<BaseAudioEngine> = withContext(coroutineContext ?: executionScope.coroutineContext) {
        val registration = _registrations[config.appScope]
            ?: return@withContext Result.failure("no engine found with appScope ${config.appScope}")

        try {
            registration.invoke(config).asSuccess()
        } catch (throwable: Exception) {
            Result.failure("unknown failure creating audio engine $throwable")
        }
    }
}
