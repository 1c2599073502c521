/*
 * Records pending values for properties of T, keyed by mutable property reference; setting a
 * property again overwrites its value, and iteration yields the recorded properties.
 */
package app.tallelor.kit.storage

import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.full.cast

@Suppress("UNCHECKED_CAST")
class ChangeSet<T> : IChangeSet<T>, Iterable<KMutableProperty1<T, *>> {

  private val properties = mutableMapOf<KMutableProperty1<T, *>, Any?>()

  override operator fun iterator(): Iterator<KMutableProperty1<T, *>> {
    return properties.keys.iterator()
  }

  val allProperties: Map<KMutableProperty1<T, *>, Any?>
    get() = properties.toMap()

  @Throws(ChangeSetIgnoredPropertyException::class)
  override operator fun <V : Any> set(property: KMutableProperty1<T, V>, value: V): ChangeSet<T> {
    if (property.annotations.any { it is ChangeSetIgnore })
      throw ChangeSetIgnoredPropertyException()
    properties[property] = value
    return this
  }

  operator fun <V : Any> get(clazz: KClass<V>, property: KMutableProperty1<T, V>): V {
    // Reads through a fresh copy of the map; a property that was never set yields null, which cast
    // rejects with an exception.
    return clazz.cast(allProperties[property])
  }


}
