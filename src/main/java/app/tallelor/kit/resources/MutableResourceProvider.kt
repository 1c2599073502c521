/*
 * Declares a resource provider that can change. register and deregister add or remove resources
 * under an optional parent URID, and save is a separate suspending call. Additions and removals
 * are announced as URID-keyed maps through flows or deprecated Observables, and removed resources
 * are held only through weak references.
 */
package app.tallelor.kit.resources

import io.reactivex.Observable

import java.lang.ref.WeakReference

import kotlinx.coroutines.flow.Flow

interface MutableResourceProvider : ResourceProvider {
    val resourcesAddedFlow: Flow<Map<out URID, Resource>>
    @Deprecated("Use Flow")
    val resourcesAdded: Observable<Map<out URID, Resource>>
    val resourcesRemovedFlow: Flow<Map<out URID, WeakReference<Resource>>>
    @Deprecated("Use Flow")
    val resourcesRemoved: Observable<Map<out URID, WeakReference<Resource>>>
    suspend fun save()
    suspend fun <T : Resource> register(resource: T, parent: URID?): T
    suspend fun <T : Resource> register(resource: T, identifier: String, parent: URID?): T
    suspend fun <T : Resource> deregister(resource: T)
    suspend fun deregister(resource: URID)
}
