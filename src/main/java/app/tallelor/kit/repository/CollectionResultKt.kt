/*
 * Builds a typed empty result with no resources and a total of zero.
 */
@file:JvmName("CollectionResultKt")

package app.tallelor.kit.repository

fun <R> emptyCollectionResult(): CollectionResult<R> {
    return CollectionResult(listOf(), 0)
}
