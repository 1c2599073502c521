/*
 * Reified V supplies the class, so callers read change set values by property alone.
 */
package app.tallelor.kit.storage

import kotlin.reflect.KMutableProperty1

operator inline fun <T, reified V : Any> ChangeSet<T>.get(property: KMutableProperty1<T, V>): V {
  return get(V::class, property)
}
