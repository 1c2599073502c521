/*
 * Search contract over the resource model: a generic class-based search, per-kind searches for
 * artists, albums and tracks, a top-three query, and expand operations. Search results come back
 * as lists of Paginator2 instances. Every member is deprecated in favour of the catalog fetch
 * named in its annotation.
 */
package app.tallelor.kit.resources

import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.resources.models.Track
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

interface SearchProvider {
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    val searchMap: Map<KClass<out Resource>, KFunction<Any>>
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    suspend fun <R: Resource> search(clazz: KClass<R>, query: String, quantity: Int?): List<Paginator2<Any, R>>
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    suspend fun searchAllArtists(query: String): List<Paginator2<URID, Artist>>
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    suspend fun searchAllAlbums(query: String): List<Paginator2<URID, Album>>
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    suspend fun searchAllSongs(query: String): List<Paginator2<URID, Track>>
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    suspend fun searchTop3(query: String): List<Paginator2<Any, Any>>
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    suspend fun expandAlbum(urid: URID, items: MutableMap<String, SearchResult>)
    @Deprecated("Caller should use musicCatalog.fetchBy(query) instead")
    suspend fun expandArtist(urid: URID, items: MutableMap<String, SearchResult>)
}
