/*
 * A reified shortcut for search that supplies R::class and defaults quantity to null.
 */
@file:JvmName("SearchProviderKt")

package app.tallelor.kit.resources

suspend inline fun <reified R : Resource> SearchProvider.search(query: String, quantity: Int? = null): List<Paginator2<Any, R>> {
    return search(R::class, query, quantity)
}
