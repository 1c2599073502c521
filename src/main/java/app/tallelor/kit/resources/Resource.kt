package app.tallelor.kit.resources

import app.tallelor.kit.model.RxObject
import app.tallelor.kit.resources.models.PseudoType
import app.tallelor.kit.storage.store.ChangeSetIgnore
import java.util.Locale
import kotlin.jvm.JvmStatic
import kotlin.reflect.KClass

abstract class Resource : RxObject(), UniqueResource {
	companion object {
		fun <T: Resource> resourceTypeFor(clazz: KClass<T>) = resourceTypeFor(clazz.java)
		inline fun <reified T: Resource> resourceTypeFor() = resourceTypeFor(T::class)

		/**
		 * Pseudo types swap their own "pseudo" prefix for "pseudo-", so PseudoTrack becomes
		 * "pseudo-track"; other classes use their lowercased simple name.
		 */
		fun resourceTypeFor(clazz: Class<*>) =
			if (PseudoType::class.java.isAssignableFrom(clazz)) {
				"pseudo-${clazz.simpleName.lowercase(Locale.getDefault()).removePrefix("pseudo")}"
			} else {
				clazz.simpleName.lowercase(Locale.getDefault())
			}

		@JvmStatic protected fun setUrid(obj: Resource, urid: URID) {
			obj.urid = urid
		}

		/**
		 * Get the resource uid. This method is intended to be used as an identity extractor.
		 */
		fun <R: Resource> identityExtractor(resource: R): URID = resource.urid
	}

	@ChangeSetIgnore
	override var urid: URID = URID(AppScope.INVALID, "<invalid>", "<invalid>", null)
		protected set(value) {
			// The field is assigned before the hook runs, so overrides see the new value.
			field = value
			onUridSet(value)
		}

	protected open fun onUridSet(urid: URID) {
	}

	override fun hashCode(): Int {
		return urid.hashCode()
	}

	/**
	 * Equality needs the exact same class and urid, so two resources of one class still holding
	 * the default invalid urid compare equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as Resource

		if (urid != other.urid) return false

		return true
	}

	/**
	 * Returns all resource that this resources is referencing, this may also include the resources
	 * the [urid] property of this resource.
	 */
	abstract fun getAllResourceReferences(): List<URID>

	/**
	 * This method is called when some related resource changes and this resource may now be invalid
	 * due to invalid referenced resources. Possibly empty.
	 */
	abstract fun removeOrphanedResourceReference(urid: URID)
}
