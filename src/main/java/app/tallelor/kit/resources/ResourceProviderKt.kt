/*
 * Top-level helpers for ResourceProvider: a mutability check and cast, and reified inline wrappers
 * that pass R::class to the class-taking interface methods so callers can write
 * get<SomeType>(urid). tryGet turns lookup failures into null and reports the caught exception
 * through an optional Out holder.
 */
@file:JvmName("ResourceProviderKt")

package app.tallelor.kit.resources

import app.tallelor.kit.util.Out

fun ResourceProvider.isMutable() = this is MutableResourceProvider
/**
 * The safe cast falls back to throwing TypeCastException, so a provider that is not mutable fails
 * here instead of giving null; call isMutable first to avoid it.
 */
fun ResourceProvider.toMutable() = this as? MutableResourceProvider ?: throw TypeCastException("ResourceProvider is not mutable")

// Inline convenience functions
@Suppress("NO_REFLECTION_IN_CLASS_PATH")
suspend inline operator fun <reified R: Resource> ResourceProvider.get(urid: URID) = get(R::class, urid)
@Suppress("NO_REFLECTION_IN_CLASS_PATH")
suspend inline fun <reified R: Resource> ResourceProvider.tryGet(urid: URID, out: Out<RuntimeException>? = null): R? {
	// All three branches do the same thing, storing the exception in out when one is given and
	// returning null; exceptions that are not caught here still propagate.
	return try {
		get(R::class, urid)
	} catch(e: ResourceNotFoundException) {
		out?.setOutput(e); null
	} catch(e: ResourceScopeUnavailableException) {
		out?.setOutput(e); null
	} catch (e: RuntimeException) {
		out?.setOutput(e); null
	}
}
@Suppress("NO_REFLECTION_IN_CLASS_PATH")
suspend inline operator fun <reified R: Resource> ResourceProvider.get(urid: String) = get(R::class, URID.parse(urid))
/**
 * Takes a List, not a Collection, so other collection types need the class-taking overload.
 */
suspend inline fun <reified R: Resource> ResourceProvider.getAll(urids: List<URID>) = getAll(R::class, urids)
suspend inline fun <reified R: Resource> ResourceProvider.getAll(parentUrid: URID) = getAll(R::class, parentUrid)
@Suppress("NO_REFLECTION_IN_CLASS_PATH")
suspend inline fun <reified R: Resource> ResourceProvider.getAll() = getAll(R::class)
@Suppress("NO_REFLECTION_IN_CLASS_PATH")
suspend inline fun <reified R: Resource> ResourceProvider.getAllUrids() = getAllUrids(R::class)
