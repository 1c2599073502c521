package app.tallelor.kit.storage.store

import java.io.InvalidObjectException

/**
 * The [AsyncWriteStore] provides a common interface for both real storage and in-memory storage
 * to mutate data regardless of how the data gets stored or persisted under the hood.
 *
 * @param K The key type of the store
 * @param V The value type of the store
 *
 * @see [update], [register], [delete], and their variation plural [ReadStore&lt;K,V>] operations
 */
public interface AsyncWriteStore<K, V> {
    /**
     * Updates the model in the store.
     * @param key The ID of the model to update
     * @param changeSet The set of changes to mutate in the model
     * @return The model after the change is applied
     */
    @Throws(InvalidObjectException::class, IllegalAccessException::class)
    public suspend fun update(key: K, changeSet: ChangeSet<V>): V

    /**
     * Updates many models in the store.
     * @param rs The mutations to apply to each record
     */
    @Throws(InvalidObjectException::class, IllegalAccessException::class)
    public suspend fun updateMany(rs: Map<K, ChangeSet<V>>)

    /**
     * Create a `Model` in the store.
     */
    public suspend fun register(key: K, r: V)

    /**
     * Registers multiple `Model`s in the store.
     */
    public suspend fun registerMany(rs: Map<K, V>)

    /**
     * Remove a `Model` from the store.
     */
    public suspend fun delete(key: K)

    /**
     * Remove multiple `Model`s from the store.
     */
    public suspend fun deleteMany(keys: Collection<K>)

    /**
     * Removes all keys from this map.
     */
    public suspend fun clear()
}
