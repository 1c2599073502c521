/*
 * Combines four MediaStore-backed stores, for playlists, artists, tracks and albums, into one
 * device library that looks up resources by URID, pages through every item of a type and serves
 * the older search API. connect launches DeviceLibraryConnect on a coroutine scope built from the
 * given dispatcher and reports success at once. get refuses to read until the status reaches
 * CONNECTED. The in-memory resources map backs the URID-list getAll overloads, getAllUrids, the
 * Project listing and the fallback branch of contains. disconnect clears that map and unregisters
 * the content observer.
 */
package app.tallelor.ui.libraries.deviceLibrary

import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.resources.AppScope
import android.content.ContentResolver
import android.content.SharedPreferences
import android.os.Handler
import androidx.documentfile.provider.DocumentFile
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.MusicCatalog
import app.tallelor.kit.libraries.device.query.DeviceAlbumQuery
import app.tallelor.kit.libraries.device.query.DeviceArtistQuery
import app.tallelor.kit.libraries.device.query.DevicePlaylistQuery
import app.tallelor.kit.libraries.device.query.DeviceTrackQuery
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.model.SongArtistAlbum
import app.tallelor.kit.resources.EmptyPaginator
import app.tallelor.kit.resources.FixedPaginator
import app.tallelor.kit.resources.InvalidAppScopeException
import app.tallelor.kit.resources.InvalidResourceTypeException
import app.tallelor.kit.resources.LocalSearchProvider
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.isType
import app.tallelor.kit.resources.models.Playlist
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.paginator.AutoRepositoryRollingPaginator
import app.tallelor.kit.storage.paginator.RepositoryRollingPaginator
import java.io.File
import java.io.FileNotFoundException
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.full.callSuspend
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.safeCast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every URID this library creates or accepts in get and getFile uses this scope.
 */
val AppScope.Companion.DEVICE: AppScope
    get() = AppScope("android")

val Tag.Companion.DEVICE_LIBRARY: Tag
    get() = Tag("device-library")

class DeviceLibrary(
    internal val contentResolver: ContentResolver,
    private val contentHandler: Handler,
    override val sharedPreferences: SharedPreferences,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default
) :
    MusicCatalog<DeviceTrackQuery, DeviceArtistQuery, DeviceAlbumQuery, DevicePlaylistQuery>,
    ResourceProvider, LocalSearchProvider {

    override val getManyLimit = 0
    override val lastConnectionError: String? = null
    override val primaryScope = AppScope.DEVICE
    override val scopes = listOf(primaryScope)

    // Keyed by URID. It is read by getAll, getAllUrids and contains, and is emptied by disconnect.
    internal val resources: MutableMap<URID, Resource> = mutableMapOf()

    private val serviceScope = CoroutineScope(dispatcher)

    override val playlistStore = DevicePlaylistStore(contentResolver)
    override val artistStore = DeviceArtistStore(contentResolver)
    override val trackStore = DeviceTrackStore(contentResolver)
    override val albumStore = DeviceAlbumStore(contentResolver)

    // Each paginator is built once, and getAll(clazz) returns the same instance to every caller
    // for its type.
    private val playlistPaginator = RepositoryRollingPaginator(playlistStore)
    private val artistPaginator = RepositoryRollingPaginator(artistStore)
    private val trackPaginator = RepositoryRollingPaginator(trackStore)
    private val albumPaginator = RepositoryRollingPaginator(albumStore)

    override val alwaysConnect = true

    /**
     * localizedName is a getter that reads TallelorKitComponent.component, so that component must
     * be set before this class is built. The status starts DISCONNECTED, and only connect() moves
     * it on.
     */
    private val _status = Library.Status.Mutable(
        Library.State.DISCONNECTED,
        localizedName
    )

    // The observer gets this library and the handler. Registration does not happen in this class,
    // but disconnect unregisters it.
    internal val contentObserver = DeviceLibraryContentObserver(this, contentHandler)

    override suspend fun clearCache() {
        trackStore.clearCache()
        artistStore.clearCache()
        albumStore.clearCache()
        playlistStore.clearCache()
    }

    // The checks run in a fixed order: scope first, then connection, then dispatch on the
    // requested class.
    override suspend fun <R : Resource> get(clazz: KClass<R>, urid: URID): R {
        if (urid.scope != AppScope.DEVICE)
            throw InvalidAppScopeException(
                "DeviceLibrary does not support " +
                        "${AppScope::class.java.simpleName} '${urid.scope}'"
            )

        // IllegalStateException is thrown without a message whenever the status is anything other
        // than CONNECTED, including CONNECTING.
        val resource = if (status.value != Library.State.CONNECTED) {
            throw IllegalStateException()
        } else when {
            // Branches are tried in order, so a class that is a subclass of several of these goes
            // to the first match. If safeCast yields null because the fetched object is not an R,
            // the result becomes ResourceNotFoundException below.
            clazz.isSubclassOf(Playlist::class) -> playlistStore.fetch(urid).let { clazz.safeCast(it) }
            clazz.isSubclassOf(Artist::class) -> artistStore.fetch(urid).let { clazz.safeCast(it) }
            clazz.isSubclassOf(Album::class) -> albumStore.fetch(urid).let { clazz.safeCast(it) }
            clazz.isSubclassOf(Track::class) -> trackStore.fetch(urid).let { clazz.safeCast(it) }
            else -> throw InvalidResourceTypeException("was $clazz")
        }
        return resource ?: throw ResourceNotFoundException(
            "Could not find resource for $urid"
        )
    }

    // Dispatches on urid.type rather than on a class, and skips the scope and status checks that
    // get makes. Playlists and any other types fall through to the resources map.
    override suspend fun contains(urid: URID) =
        when (urid.type) {
            Resource.resourceTypeFor(Track::class) ->
                trackStore.fetch(urid) != null
            Resource.resourceTypeFor(Artist::class) ->
                artistStore.fetch(urid) != null
            Resource.resourceTypeFor(Album::class) ->
                albumStore.fetch(urid) != null
            else ->
                resources.containsKey(urid)
        }

    // Only resources already held in the map are returned. Each key is checked with
    // urids.contains, so a List argument costs one scan per key.
    override suspend fun getAll(urids: Collection<URID>):Paginator2<Any, Pair<URID, Resource>>{
        return FixedPaginator(resources.filterKeys { urids.contains(it) }.toList())
    }


    override suspend fun getMany(ids: List<URID>): List<Track> {
        throw RuntimeException("Not implemented")
    }

    // Lists only URIDs in the resources map, never the store contents.
    override suspend fun <R : Resource> getAllUrids(clazz: KClass<R>): Paginator2<Any, URID> =
        FixedPaginator(resources.keys.filter { urid -> urid.isType(clazz) }.toList())

    override suspend fun <R : Resource> getAll(clazz: KClass<R>, parentUrid: URID): Paginator2<Any,R> {
        return EmptyPaginator()
    }

    // The comparison uses exact class equality, so a Track subclass passed as clazz also gets an
    // empty paginator.
    override suspend fun <R : Resource> getAll(clazz: KClass<R>,urids: Collection<URID>): Paginator2<Any, R> {
        if (clazz !=Track::class)return EmptyPaginator()
        return resources.filterKeys { urids.contains(it)}.values.mapNotNull { clazz.safeCast(it) }.toList().let { FixedPaginator(it) }
    }

    // The match is on the exact class. The four store-backed types get their shared rolling
    // paginator through an unchecked cast, and Project is listed from the resources map.
    override suspend fun <R : Resource> getAll(clazz: KClass<R>): Paginator2<Any, R> =
        when (clazz) {
            Track::class -> trackPaginator as Paginator2<Any, R>
            Artist::class -> artistPaginator as Paginator2<Any, R>
            Album::class -> albumPaginator as Paginator2<Any, R>
            Playlist::class -> playlistPaginator as Paginator2<Any, R>
            Project::class -> FixedPaginator(resources.values.mapNotNull { clazz.safeCast(it) }.toList())
            else -> EmptyPaginator()
        }

    // Reads TallelorKitComponent.component on every access.
    override val localizedName: String
        get() = TallelorKitComponent.component.getString(app.tallelor.kit.R.string.device)

    override val status: Library.Status
        get() = _status

    // Success is returned as soon as the coroutine is launched, before DeviceLibraryConnect has
    // run, so callers must watch status to know when get becomes usable.
    override fun connect() = serviceScope.launch {
        _status.connecting(
            DeviceLibraryConnect(this@DeviceLibrary)
        )
    }.let { Library.ConnectResult.success() }

    // Clearing the map and unregistering the observer run inside the disconnecting transition of
    // the status.
    override suspend fun disconnect(reason: Library.DisconnectReason) {
        _status.disconnecting {
            resources.clear()
            contentResolver.unregisterContentObserver(contentObserver)
        }
    }

    @Deprecated("Caller should use trackStore, artistStore, albumStore fetchBys instead")
    override suspend fun searchAllSongs(query: String): List<Paginator2<URID, Track>> {
        return listOf(
            AutoRepositoryRollingPaginator(
                trackStore,
                DeviceTrackSearch(query)
            )
        )
    }

    // Looks up the function for clazz in searchMap and calls it with query alone, so quantity is
    // never passed on. Any class other than the four keys throws IllegalStateException.
    @Deprecated("Caller should use trackStore, artistStore, albumStore fetchBys instead")
    override suspend fun <R : Resource> search(
        clazz: KClass<R>,
        query: String,
        quantity: Int?
    ): List<Paginator2<Any,R>> {
        return (searchMap[clazz]
            ?: throw IllegalStateException(
                "search called with an invalid class parameter!"
            )).callSuspend(query) as List<Paginator2<Any, R>>

    }

    @Deprecated("Caller should use trackStore, artistStore, albumStore fetchBy instead")
    override suspend fun searchTop3(query: String): List<Paginator2<Any, Any>> {
        return listOf(
            trackStore.fetchBy(
                query = DeviceTrackQuery()
                    .searchString(query)
                    .offset(0)
                    .limit(3)
            ).let { FixedPaginator(it.resources) },
            artistStore.fetchBy(
                query = artistStore
                    .createQuery()
                    .searchString(query)
                    .offset(0)
                    .limit(3)
            ).let { FixedPaginator(it.resources) },
            albumStore.fetchBy(
                query = albumStore
                    .createQuery()
                    .searchString(query)
                    .offset(0)
                    .limit(3)
            ).let { FixedPaginator(it.resources) }
        )
    }

    @Deprecated("Use artistStore.fetchBy(query.artistId(...)) instead")
    override suspend fun searchAllArtists(query: String): List<Paginator2<URID, Artist>> =
        listOf(
            AutoRepositoryRollingPaginator(
                artistStore,
                DeviceArtistSearch(query)
            )
        )

    @Deprecated("Use albumStore.fetchBy(query) instead")
    override suspend fun searchAllAlbums(query: String): List<Paginator2<URID, Album>> {
        return listOf(
            AutoRepositoryRollingPaginator(
                albumStore,
                DeviceAlbumSearch(query)
            )
        )
    }


    @Deprecated("Use trackStore.fetchBy(query.artistId(...)) instead")
    override suspend fun expandArtist(id: URID, items: MutableMap<String, SearchResult>) {
        if ((items[id.identifier]!!.associatedData as MutableList<SearchResult>).isEmpty()) {
            items[id.identifier]!!.associatedData = artistHierarchy[id.identifier]!!.associatedData as MutableList<SearchResult>
        }
    }

    @Deprecated("Use trackStore.fetchBy(query.albumId(...)) instead")
    override suspend fun expandAlbum(urid: URID, items: MutableMap<String, SearchResult>) {
        if ((items[urid.toString()]!!.associatedData as MutableList<SearchResult>).isEmpty()) {
            items[urid.toString()]!!.associatedData = albumHierarchy[urid.identifier]!!.associatedData as MutableList<SearchResult>
        }
    }

    // This class never assigns these lateinit properties, so reading one before something else
    // sets it throws UninitializedPropertyAccessException.
    @Deprecated("This shouldn't be here, use resources instead, or a store")
    override lateinit var allProjects: List<Project>

    @Deprecated("This shouldn't be here, use resources instead, or a store")
    override lateinit var allSongs: List<Track>

    @Deprecated("This shouldn't be here, use resources instead, or a store")
    override lateinit var allAlbums: MutableList<Album>

    @Deprecated("This shouldn't be here, use resources instead, or a store")
    override lateinit var allArtists: List<Artist>

    @Deprecated("This shouldn't be here, use resources instead, or a store")
    override lateinit var albumHierarchy: MutableMap<String, SearchResult>

    @Deprecated("This shouldn't be here, use resources instead, or a store")
    override lateinit var artistHierarchy: MutableMap<String, SearchResult>

    // The map holds bound references to this instance's search functions. search calls the
    // matching entry with the query string alone.
    @Deprecated("Caller can make their own map")
    override val searchMap: Map<KClass<out Resource>, KFunction<List<Paginator2<*, *>>>> =
        mapOf(
            SongArtistAlbum::class
                    to this::searchTop3,
            Track::class
                    to this::searchAllSongs,
            Artist::class
                    to this::searchAllArtists,
            Album::class
                    to this::searchAllAlbums
        )

    companion object {

        /**
         * @throws FileNotFoundException = if the resource could not be found for the path. If your
         * code needs to guard against this possibility, you should check that
         * [path] exists before calling this method.
         */
        @Throws(FileNotFoundException::class)
        inline fun <reified T : Resource> uridForPath(path: String): URID {
            // The file must exist on disk. The URID type comes from the reified T, but the
            // identifier is always built with Track.encodeIdentifier from the path.
            val f = File(path)

            if (!f.exists()) {
                throw FileNotFoundException(path)
            }

            return URID(
                AppScope.DEVICE,
                Resource.resourceTypeFor(T::class),
                Track.encodeIdentifier(path)
            )
        }

        // Returns null for a track outside the device scope or for a path with no file behind it;
        // otherwise it wraps the file in a DocumentFile.
        fun getFile(track: Track): DocumentFile? {
            if (track.urid.scope != AppScope.DEVICE) {
                return null
            }

            with(File(track.path)) {
                return if (exists())
                    DocumentFile.fromFile(this)
                else
                    null
            }
        }
    }
}
