/*
 * Reads a ChangeSet value using the reified type, throwing if the property was never set.
 */
package app.tallelor.kit.storage.store

import kotlin.reflect.KMutableProperty1

public inline operator fun <T, reified V : Any> ChangeSet<T>.get(property: KMutableProperty1<T, V>): V {
    return get(V::class, property)
}
