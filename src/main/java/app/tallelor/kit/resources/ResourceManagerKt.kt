/*
 * Reified extensions on ResourceManager pass a type argument on as the Class or KClass that its
 * lookup methods take. The flow-returning helpers start eagerly in the given coroutine scope, so
 * they keep running until that scope is cancelled.
 */
package app.tallelor.kit.resources

import app.tallelor.kit.libraries.Library
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

/**
 * Calls back only once. Re-created providers will not trigger it.
 */
inline fun <reified R> ResourceManager.getScopedProviderFlow(
    scope: AppScope,
    coroutineScope: CoroutineScope
) = flowOf(getScopedProvider(R::class.java, scope))
    .stateIn(coroutineScope, SharingStarted.Eagerly, getScopedProvider(R::class.java, scope))

inline fun <reified R> ResourceManager.getScopedProvider(scope: AppScope) =
    getScopedProvider(R::class.java, scope)

inline fun <reified R> ResourceManager.getProviders() = getProviders(R::class.java)

/**
 * Passes R's KClass rather than its Java Class.
 */
inline fun <reified R : ResourceProvider> ResourceManager.providerFlow() =
    providerFlow(R::class)

/**
 * True when more than one R provider is CONNECTED. For example, CONNECTED, CONNECTED, DISCONNECTED
 * counts 2. flatMapLatest re-subscribes to the statuses whenever the provider list changes, and
 * the initial value is counted at once from getProviders.
 */
inline fun <reified R : Library> ResourceManager.hasMultipleConnectedLibraries(
    coroutineScope: CoroutineScope
) = providerFlow<R>()
    .flatMapLatest { libraries ->
        combine(*libraries.map { it.status.flow }.toTypedArray()) { states ->
            states.count { it == Library.State.CONNECTED } > 1
        }
    }
    .stateIn(
        coroutineScope,
        SharingStarted.Eagerly,
        getProviders<R>().count { it.status.value == Library.State.CONNECTED } > 1
    )
