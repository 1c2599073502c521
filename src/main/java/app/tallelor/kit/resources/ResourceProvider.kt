/*
 * Declares lookup by class and URID, an existence check, and paged bulk fetches returning
 * Paginator2, plus a helper that assigns a URID to a resource.
 */
package app.tallelor.kit.resources

import kotlin.reflect.KClass

interface ResourceProvider {

	val scopes: List<AppScope>
	val primaryScope: AppScope

	suspend operator fun <R: Resource> get(clazz: KClass<R>, urid: URID): R
	suspend operator fun contains(urid: URID): Boolean
	suspend fun <R: Resource> getAll(clazz: KClass<R>, parentUrid: URID): Paginator2<Any, R>
	/**
	 * Untyped bulk fetch, so each page item pairs a URID with its resource.
	 */
	suspend fun getAll(urids: Collection<URID>): Paginator2<Any, Pair<URID, Resource>>
	suspend fun <R: Resource> getAll(clazz: KClass<R>, urids: Collection<URID>): Paginator2<Any, R>
	suspend fun <R: Resource> getAll(clazz: KClass<R>): Paginator2<Any, R>
	suspend fun <R: Resource> getAllUrids(clazz: KClass<R>): Paginator2<Any, URID>

	/**
	 * A member extension, callable only where a ResourceProvider is the receiver; the anonymous
	 * object is created, used once and dropped.
	 */
	fun ResourceProvider.setResourceId(resource: Resource, urid: URID) {
		// Throwaway Resource instance used only to call Resource.setUrid
		object : Resource() {
			override fun getAllResourceReferences(): List<URID> = TODO()
			override fun removeOrphanedResourceReference(urid: URID) = TODO()
			fun setUrid(resource: Resource, urid: URID) = Resource.setUrid(resource, urid)
		}.setUrid(resource, urid)
	}
}
