/*
 * Pairs a list of resources with a total item count carried on its own.
 */
package app.tallelor.kit.repository

data class CollectionResult<R>(
    val resources: List<R>,
    val totalItems: Int
)
