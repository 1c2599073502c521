package app.tallelor.kit.storage.store

import kotlin.reflect.KClass
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.cast

/**
 * Representation of a set of changes made to a particular type, [T].
 *
 * @param T The type which has been modified, or is to be modified.
 */
public class ChangeSet<T> : IChangeSet<T>, Iterable<KMutableProperty1<T, *>> {

    /**
     * Keyed by property, so setting the same property twice keeps only the last value.
     */
    private val properties = mutableMapOf<KMutableProperty1<T, *>, Any?>()
    override fun iterator(): Iterator<KMutableProperty1<T, *>> = properties.keys.iterator()

    /**
     * Returns a copy, so later set calls do not show up in a map already taken.
     */
    public val allProperties: Map<KMutableProperty1<T, *>, Any?> get() = properties.toMap()

    public override operator fun <V : Any> set(
        property: KMutableProperty1<T, V>,
        value: V,
    ): ChangeSet<T> {
        // Properties marked ChangeSetIgnore are refused here, so a change set can never carry
        // them.
        if (property.annotations.firstOrNull { it is ChangeSetIgnore } != null) {
            throw ChangeSetIgnoredPropertyException()
        }
        properties[property] = value
        return this
    }

    public operator fun <V : Any> get(clazz: KClass<V>, property: KMutableProperty1<T, V>): V {
        // Throws if the property was never set, since null fails the cast to a non-null V.
        return clazz.cast(allProperties[property])
    }
}
