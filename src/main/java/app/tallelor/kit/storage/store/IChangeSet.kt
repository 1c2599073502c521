package app.tallelor.kit.storage.store

import kotlin.reflect.KMutableProperty1

/**
 * Representation of a set of changes made to a particular type, [T].
 *
 * @param T The type which has been modified, or is to be modified.
 */
public sealed interface IChangeSet<T> : Iterable<KMutableProperty1<T, *>> {
    /**
     * Sealed, so ChangeSet is the only implementation; returning it lets set calls be chained.
     */
    public operator fun <R : Any> set(
        property: KMutableProperty1<T, R>,
        value: R,
    ): ChangeSet<T>
}
