/*
 * Declares suspending, generic HTTP-style calls: put and patch send a ChangeSet, post sends a map
 * of fields, and delete returns nothing.
 */
package app.tallelor.kit.network

import app.tallelor.kit.storage.store.ChangeSet

interface NetworkService {
    suspend fun <R> get(endpoint: String): R

    /**
     * Unlike put, which returns an R, patch reports only a Boolean.
     */
    suspend fun <R> patch(endpoint: String, changeSet: ChangeSet<R>): Boolean

    suspend fun <R> put(endpoint: String, changeSet: ChangeSet<R>): R

    suspend fun <R> post(endpoint: String, data: Map<String, Any>): R

    suspend fun delete(endpoint: String)
}
