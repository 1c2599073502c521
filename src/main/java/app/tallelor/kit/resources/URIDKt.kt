/*
 * Compares a URID's type string with the name Resource.resourceTypeFor gives a Resource class, in
 * both reified and KClass forms, and also tests for the pseudo- prefix.
 */
package app.tallelor.kit.resources

import kotlin.reflect.KClass

/**
 * Returns whether this resource is a specified type parameter.
 */
inline fun <reified T : Resource> URID.isType(): Boolean {
  return Resource.resourceTypeFor(T::class) == this.type
}

fun <T : Resource> URID.isType(clazz: KClass<T>): Boolean {
  return Resource.resourceTypeFor(clazz) == this.type
}

inline fun <reified T : Resource> URID.isNotType(): Boolean {
  return Resource.resourceTypeFor(T::class) != this.type
}

fun <T : Resource> URID.isNotType(clazz: KClass<T>): Boolean {
  return Resource.resourceTypeFor(clazz) != this.type
}

/**
 * Runs block only when the types match, and returns nothing either way.
 */
inline fun <reified T : Resource> URID.isType(block: () -> Unit) {
  if (Resource.resourceTypeFor(T::class) == this.type) block()
}

fun URID.isPseudoType(): Boolean = this.type.startsWith("pseudo-")
