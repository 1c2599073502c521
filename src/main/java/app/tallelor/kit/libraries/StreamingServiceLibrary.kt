/*
 * A base for music libraries backed by a streaming service, which it reaches only through a JS
 * bridge. Every track, artist, album and playlist fetched through the bridge is stamped with a
 * URID and kept in an in-memory cache keyed by URID. That URID is built from primaryScope, the
 * resource type and the encoded service id. The get, getAll and contains readers answer from that
 * cache, and get falls back to a bridge fetch only for tracks. Connection state lives in
 * statusSubject, and disconnect clears bridge subscriptions before it marks the library
 * disconnected and disconnects the bridge.
 */
package app.tallelor.kit.libraries

import android.content.SharedPreferences
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.tallelorKit
import app.tallelor.kit.libraries.streaming.FilteredStreamingServiceLibraryPaginator
import app.tallelor.kit.libraries.streaming.StreamingServiceLibraryPaginator
import app.tallelor.kit.libraries.streaming.StreamingServicePlaylistPaginator
import app.tallelor.kit.libraries.streaming.StreamingServicePlaylistTrackPaginator
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.log
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.model.LibrarySong
import app.tallelor.kit.model.SearchResult
import app.tallelor.kit.model.SongArtistAlbum
import app.tallelor.kit.model.StreamedPlaylist
import app.tallelor.kit.model.StreamedPlaylistResult
import app.tallelor.kit.model.StreamedPlaylistTracksResult
import app.tallelor.kit.model.StreamedTrack
import app.tallelor.kit.model.TracksPayload
import app.tallelor.kit.resources.EmptyPaginator
import app.tallelor.kit.resources.FixedPaginator
import app.tallelor.kit.resources.FixedPaginator2
import app.tallelor.kit.resources.InvalidAppScopeException
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.SearchProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.isType
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.ALog
import app.tallelor.kit.web.StreamingServiceBridge
import com.google.gson.KGson
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.stream.Collectors
import javax.inject.Inject
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToLong
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.full.callSuspend
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.safeCast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * This should NOT ever be instantiated directly. Instead, use one of its subclasses:
 * @see [AppleMusicLibrary]
 */
@Suppress("FunctionName")
abstract class StreamingServiceLibrary<Bridge : StreamingServiceBridge, Token>(
        val jsBridge: Bridge,
        override val sharedPreferences: SharedPreferences,
        private val networkStateProvider: NetworkStateProvider
) : Library, BackwardsCompatibilityMusicCatalog, SearchProvider, CoroutineScope by Library.DefaultScope {

	/**
	 * Filled by field injection after construction, so it cannot be read from constructors or
	 * property initializers.
	 */
	@Inject
	lateinit var analytics: Analytics

	protected val gson: KGson = com.google.gson.gson()

	/**
	 * Guards mutableResources: every read and write of the cache in this class happens inside
	 * synchronized(resourceLock).
	 */
	private val resourceLock = Any()
	private val mutableResources = mutableMapOf<URID, Resource>()

	/**
	 * search() looks up the requested class as an exact map key, so a subclass of Track or Artist
	 * finds no entry here.
	 */
	@Deprecated(message = "Caller should use musicCatalog.fetchBy(query) instead")
	override val searchMap: Map<KClass<out Resource>, KFunction<List<Paginator2<*, *>>>> = mapOf(
			SongArtistAlbum::class to this::searchTop3,
			Track::class to this::searchAllSongs,
			Artist::class to this::searchAllArtists,
			Album::class to this::searchAllAlbums,
			LibrarySong::class to this::searchLibrary,
	)

	abstract fun deserializeToken(tokenString: String): Token?
	abstract val noResultMessageId: Int
	abstract fun isTokenValid(token: Token): Boolean

	override val alwaysConnect: Boolean = false
	override var lastConnectionError: String? = null
		protected set

	/**
	 * searchLibrary uses this page size to fetch its first page before it returns.
	 */
	val defaultMaxTracks = 25
	val defaultMaxPlaylists = 25
	/**
	 * Cleared first in disconnect, so no bridge subscription reacts while the state changes to
	 * DISCONNECTED.
	 */
	private val jsBridgeDisposable = SafeCompositeDisposable()

	/**
	 * Emits the flag again on every status change; lazy because statusSubject is itself lazy.
	 */
	val needsAuthentication: Observable<Boolean> by lazy {
		status.observer.map { state ->
			state.needsAuthentication
		}
	}

	/**
	 * Lazy, so localizedName is read at first use rather than while this base class is being
	 * constructed.
	 */
	protected val statusSubject: Library.Status.Mutable by lazy {
		Library.Status.Mutable(Library.State.DISCONNECTED, localizedName)
	}

	private var networkStateDisposable: Disposable? by SafeDisposable()
	private val networkConnectedSensitivityMs = 3000L
	private val networkDisconnectedSensitivityMs = 1000L

	/**
	 * Each read copies the whole cache under the lock, and a snapshot already taken does not see
	 * later cache writes.
	 */
	val resources: Map<URID, Resource>
		get() {
			synchronized(resourceLock) {
				// return copy so that mutability isn't weaponized
				return mutableResources.toMap()
			}
		}

	override val status: Library.Status
		get() = statusSubject

	/**
	 * Only a user-initiated disconnect saves DISCONNECTED, so other reasons leave the saved state
	 * as it was for the next start.
	 */
	override suspend fun disconnect(reason: Library.DisconnectReason) {
		jsBridgeDisposable.clear()
		statusSubject.value = Library.State.DISCONNECTED
		jsBridge.disconnect()

		if (reason == Library.DisconnectReason.USER_INITIATED) {
			persistState(Library.State.DISCONNECTED)
		}
	}

	/**
	 * Returns at once; the work runs in a coroutine on this library's scope, so callers cannot
	 * wait for it to finish.
	 */
	@Deprecated("This should not exist. Use Library::disconnect() instead")
	open fun logOut() {
		// The bridge log-out runs on the main thread before any streamed project is unloaded,
		// without alerting the user; then the library disconnects as the user asked (saved, so the
		// next start does not reconnect it).
		launch(Dispatchers.Main) {
			jsBridge.logOut()
			unloadProjectIfStreamed(false)
			disconnect(Library.DisconnectReason.USER_INITIATED)
		}
	}

	/**
	 * Returns the specified Resource or throws an Exception
	 */
	override suspend fun <R : Resource> get(clazz: KClass<R>, urid: URID): R {
		// Only URIDs in this library's primaryScope are served; any other scope throws before the
		// cache is touched.
		if (urid.scope != primaryScope) {
			throw InvalidAppScopeException("${javaClass.simpleName} does not support AppScope '${urid.scope}'")
		}
		// On a hit, safeCast yields null when the cached resource is not of clazz, and the !! then
		// throws.
		synchronized(resourceLock) {
			if (mutableResources.containsKey(urid)) {
				return clazz.safeCast(mutableResources[urid])!!
			} else {
				ALog.println(3, javaClass.canonicalName ?: javaClass.simpleName, "Cache miss $urid, ${mutableResources[urid]}")
			}
		}

		when {
			// Only tracks are fetched on a miss. parseStreamedTracks is given the requested urid,
			// so the track is cached under both its computed URID and this one. Artists, albums
			// and playlists are found only if a search or getPlaylists cached them earlier.
			clazz.isSubclassOf(Track::class) -> {
				val trackId = Track.decodeIdentifier(urid.identifier)
				return clazz.safeCast(parseStreamedTracks(arrayOf(getTrack(trackId)), arrayOf(urid)).get(0))!!
			}
			else -> throw ResourceNotFoundException()
		}
	}

	/**
	 * Gets all resources relevant to this library
	 */
	override suspend fun <R : Resource> getAll(clazz: KClass<R>): Paginator2<Any, R> {
		// Track subclasses get the library-tracks paginator and StreamedPlaylist subclasses get
		// the playlists paginator. Every other class gets an empty paginator through an unchecked
		// cast.
		return when {
			clazz.isSubclassOf(Track::class) -> StreamingServiceLibraryPaginator(this)
			clazz.isSubclassOf(StreamedPlaylist::class) -> StreamingServicePlaylistPaginator(this)
			else -> EmptyPaginator()
		} as Paginator2<Any, R>
	}

	/**
	 * Gets all resources associated with the parentUrid parameter which are relevant to this library
	 */
	override suspend fun <R : Resource> getAll(clazz: KClass<R>, parentUrid: URID): Paginator2<Any, R> {
		synchronized(resourceLock) {
			return when {
				// Only tracks under a playlist parent are supported. The identifier is passed
				// still encoded, as getPlaylists built it with Track.encodeIdentifier.
				clazz.isSubclassOf(Track::class) && parentUrid.type == Resource.resourceTypeFor(StreamedPlaylist::class) -> StreamingServicePlaylistTrackPaginator(this, parentUrid.identifier)
				else -> EmptyPaginator()
			} as Paginator2<Any, R>
		}

	}

	/**
	 * Gets the cached resources of the given class among the given urids, in their order
	 */
	override suspend fun <R : Resource> getAll(clazz: KClass<R>, urids: Collection<URID>): Paginator2<Any, R> {
		synchronized(resourceLock) {
			// URIDs missing from the cache or not of clazz are dropped and input order is kept.
			// For example, [a: Track, b: not cached, c: Artist] with clazz Track gives [a].
			return FixedPaginator(urids.mapNotNull(resources::get).mapNotNull { resource: Resource -> clazz.safeCast(resource) })
		}
	}
	override suspend fun <R : Resource> getAllUrids(clazz: KClass<R>): Paginator2<Any, URID> {
		synchronized(resourceLock) {
			// Filters on the type carried in each URID key, not on the cached object.
			return FixedPaginator(resources.keys.filter{urid -> urid.isType(clazz)})
		}
	}

	/**
	 * Gets all resources relevant to this library as the Urids which were specified
	 */
	override suspend fun getAll(urids: Collection<URID>): Paginator2<Any, Pair<URID, Resource>> {
		synchronized(resourceLock) {
			// Unknown urids are left out, and the output follows the input order.
			return FixedPaginator(urids.mapNotNull { urid -> resources[urid]?.let { Pair(urid, it) } })
		}
	}

	/**
	 * Checks only the cache: a track that get could still fetch from the service reports false
	 * until it has been fetched.
	 */
	override suspend fun contains(urid: URID): Boolean {
		synchronized(resourceLock) {
			return urid in mutableResources
		}
	}

	@Suppress("UNCHECKED_CAST")
	@Deprecated(message = "Caller should use musicCatalog.fetchBy(query) instead")
	override suspend fun <R : Resource> search(clazz: KClass<R>, query: String, quantity: Int?): List<Paginator2<Any, R>> {
		// An unlisted class throws IllegalStateException; otherwise the bound search function is
		// invoked reflectively with only the query.
		val function = searchMap[clazz] ?: throw IllegalStateException("search called with an invalid class parameter!")
		return function.callSuspend(query) as List<Paginator2<Any, R>>
	}

	@Deprecated(message = "Caller should use musicCatalog.fetchBy(query) instead")
	override suspend fun searchTop3(query: String): List<Paginator2<Any, Any>> {
		// Unlike the searchAll* methods, a bridge failure here is logged as a warning and yields
		// an empty list instead of throwing.
		val result = jsBridge.searchTop3(query)
				.onFailure {
					TallelorKitComponent.messageService.log(Severity.Warning)
							.title("searchTop3 failed unexpectedly")
							.desc(it.message ?: it.toString())
							.tag(Tag.tallelorKit)
							.send()
				}
				.getOrNull() ?: return listOf()
		// Each song is parsed, and thereby cached, on the parallel stream; Collectors.toList keeps
		// encounter order, so songs match the bridge order.
		val parallelStreamedTracks = result.songs.parallelStream()

		val songs = parallelStreamedTracks
				.map { song -> parseStreamedTracks(arrayOf(song)).first() }
				.collect(Collectors.toList())

		// Artists and albums are stamped in place with URIDs before caching; ids of every type are
		// encoded with Track.encodeIdentifier.
		result.artists.forEach { setResourceId(it, URID(primaryScope, Resource.resourceTypeFor(Artist::class), Track.encodeIdentifier(it.id))) }
		result.albums.forEach { setResourceId(it, URID(primaryScope, Resource.resourceTypeFor(Album::class), Track.encodeIdentifier(it.id))) }

		synchronized(resourceLock) {
			mutableResources.putAll(songs.associateBy { it.urid })
			mutableResources.putAll(result.artists.associateBy { it.urid })
			mutableResources.putAll(result.albums.associateBy { it.urid })
		}

		// The caller relies on the order of this list: songs, then artists, then albums.
		return listOf<Paginator2<Any, Any>>(
				FixedPaginator(songs),
				FixedPaginator(result.artists),
				FixedPaginator(result.albums),
		)
	}

	@Deprecated(message = "Caller should use musicCatalog.fetchBy(query) instead")
	override suspend fun searchAllSongs(query: String): List<Paginator2<URID, Track>> {
		// The bridge expects different entity names for AppleMusicLibrary ("songs") than for other
		// services ("track").
		val entityType = if (this is AppleMusicLibrary) "songs" else "track"
		// The failure handler throws, so getOrThrow is reached only with a successful result.
		val result = jsBridge.search(query, entityType).onFailure {
			throw RuntimeException("searchAllSongs failed unexpectedly: $it")
		}.getOrThrow()

		val parallelStreamedTracks = result.songs.parallelStream()

		val songs = parallelStreamedTracks
				.map { song -> parseStreamedTracks(arrayOf(song)).first() }
				.collect(Collectors.toList())

		synchronized(resourceLock) {
			mutableResources.putAll(songs.associateBy { it.urid })
		}

		return listOf(FixedPaginator2(songs))
	}

	@Deprecated(message = "Caller should use musicCatalog.fetchBy(query) instead")
	override suspend fun searchAllArtists(query: String): List<Paginator2<URID, Artist>> {
		val entityType = if (this is AppleMusicLibrary) "artists" else "artist"
		val result = jsBridge.search(query, entityType).onFailure {
			throw RuntimeException("searchAllArtists failed unexpectedly: $it")
		}.getOrThrow()

		val parallelStreamedTracks = result.artists.parallelStream()

		// setResourceId mutates each artist object in place; also hands back the same instance for
		// caching.
		val artistResources = parallelStreamedTracks
				.map { artist ->
					artist.also {
						setResourceId(it, URID(primaryScope, Resource.resourceTypeFor(Artist::class), Track.encodeIdentifier(it.id)))
					}
				}
				.collect(Collectors.toList())

		synchronized(resourceLock) {
			mutableResources.putAll(artistResources.associateBy { it.urid })
		}

		return listOf(FixedPaginator2(artistResources))
	}

	@Deprecated(message = "Caller should use musicCatalog.fetchBy(query) instead")
	override suspend fun searchAllAlbums(query: String): List<Paginator2<URID, Album>> {
		val entityType = if (this is AppleMusicLibrary) "albums" else "album"
		val result = jsBridge.search(query, entityType).onFailure {
			throw RuntimeException("searchAllAlbums failed unexpectedly: $it")
		}.getOrThrow()

		val parallelStreamedTracks = result.albums.parallelStream()

		val albumResources = parallelStreamedTracks
				.map { album ->
					album.also {
						setResourceId(it, URID(primaryScope, Resource.resourceTypeFor(Album::class), Track.encodeIdentifier(it.id)))
					}
				}
				.collect(Collectors.toList())

		synchronized(resourceLock) {
			mutableResources.putAll(albumResources.associateBy { it.urid })
		}

		return listOf(FixedPaginator2(albumResources))
	}

	suspend fun searchLibrary(query: String): List<Paginator2<Any, Track>> {
		// getMore is called once with defaultMaxTracks (25) before the paginator is returned.
		val paginator = FilteredStreamingServiceLibraryPaginator(this, query)
		paginator.getMore(defaultMaxTracks)
		return listOf(paginator)
	}

	@Deprecated(message = "Caller should use musicCatalog.fetchBy(query) instead")
	override suspend fun expandArtist(urid: URID, items: MutableMap<String, SearchResult>) {
		// items must hold urid.toString() with a MutableList as associatedData, or this throws. A
		// non-empty list means the artist was already expanded, so the fetch happens only once.
		val result = items[urid.toString()]!!.associatedData as MutableList<SearchResult>
		if (!result.isEmpty())
			return

		// A failed fetch propagates from here, unlike expandAlbum, which catches it.
		items[urid.toString()]!!.associatedData = getArtistTracks(urid.identifier).parallelStream()
				.map(Track::toSearchResult).collect(Collectors.toList()).toMutableList()
	}

	@Deprecated(message = "Caller should use musicCatalog.fetchBy(query) instead")
	override suspend fun expandAlbum(urid: URID, items: MutableMap<String, SearchResult>) {
		val result = items[urid.toString()]!!.associatedData as MutableList<SearchResult>

		if (!result.isEmpty())
			return

		try {
			items[urid.toString()]!!.associatedData = getAlbumSongs(urid.identifier).parallelStream()
					.map(Track::toSearchResult).collect(Collectors.toList()).toMutableList()
		} catch (exc: Exception) {
			// Storing an empty list on failure means a later expandAlbum call for the same urid
			// will try the fetch again.
			items[urid.toString()]!!.associatedData = mutableListOf<SearchResult>()
			TallelorKitComponent.messageService.push("Bad response",
					exc.localizedMessage ?: "Error not specified", Severity.Error, tags(Tag.tallelorKit))
		}
	}

	private fun parseStreamedTracks(rawStreamedTracks: Array<StreamedTrack>, urids: Array<URID>? = null): List<Track> {
		// A missing artist or album becomes "<unknown>". Duration is scaled by 1000 and rounded:
		// 215.4 becomes Time(215400), and a null duration becomes Time(-1).
		val tracks = rawStreamedTracks.map { rawTrack ->
			val track = Track(
					rawTrack.title,
					rawTrack.artist ?: "<unknown>",
					rawTrack.album ?: "<unknown>",
					null,
					rawTrack.images,
					rawTrack.duration?.let { Time((it.toDouble() * 1000.0).roundToLong()) } ?: Time(-1),
			)
			val resourceId = URID(
					primaryScope,
					Resource.resourceTypeFor(Track::class),
					Track.encodeIdentifier(rawTrack.identifier)
			)
			setResourceId(track, resourceId)
			track
		}
		// When urids are given, they are paired by index with the parsed tracks so each track is
		// also cached under the caller's URID. urids must therefore be at least as long as
		// rawStreamedTracks.
		val mappedURIDs = urids?.let {
			tracks.mapIndexed { idx, t ->
				it[idx] to t
			}
		}
		// Both maps are written under one lock, so readers never see only the computed URIDs
		// without the caller's ones.
		synchronized(resourceLock) {
			mutableResources.putAll(tracks.associateBy { it.urid })
			mappedURIDs?.let {
				mutableResources.putAll(it)
			}
		}

		return tracks
	}

	suspend fun getTrack(catalogId: String): StreamedTrack {
		ALog.println(3, javaClass.canonicalName ?: javaClass.simpleName, "getTrack called")
		// Any bridge failure becomes a RuntimeException that carries the failure's text.
		val result = jsBridge.getTrackData(catalogId).onFailure {
			throw RuntimeException("getTrack failed unexpectedly $it")
		}.getOrThrow()

		return result
	}

	/**
	 * The whole call, including parsing and caching, runs on the main dispatcher. A null nextUrl
	 * is sent as "", like the default.
	 */
	suspend fun getLibraryTracks(nextUrl: String? = "", maxNumTracks: Int): TracksPayload = withContext(Dispatchers.Main) {
		ALog.println(3, javaClass.canonicalName ?: javaClass.simpleName, "getLibraryTracks called")

		jsBridge.getLibraryTracks(nextUrl ?: "", maxNumTracks)
				.onFailure {
					TallelorKitComponent.messageService.push("$localizedName getLibraryTracks failed unexpectedly: $it",
							"$localizedName getLibraryTracks failed unexpectedly: $it",
							Severity.Error,
							tags(Tag.tallelor)
					)
				}.map { result ->
					TracksPayload(
							parseStreamedTracks(result.tracks).toTypedArray(),
							result.totalNumTracksOrOffset.toIntOrNull(),
							result.nextUrl
					)
				}.getOrDefault(
						TracksPayload(
								emptyArray(),
								0,
								null
						)
				)
	}

	/**
	 * The bridge call is launched in this library's scope, and parsing then happens on
	 * Dispatchers.Default. The caller resumes with the mapped Result, so a bridge failure is
	 * thrown from this call.
	 */
	suspend fun getFilteredLibraryResults(query: String, offset: Int = 0, maxNumTracks: Int): TracksPayload = suspendCoroutine { continuation ->
		launch {
			val promise = jsBridge.searchLibrary(query, offset, maxNumTracks)

			launch(Dispatchers.Default) {
				continuation.resumeWith(promise.map { result ->
					TracksPayload(
							parseStreamedTracks(result.tracks).toTypedArray(),
							result.totalNumTracksOrOffset.toIntOrNull(),
							result.nextUrl
					)
				})
			}
		}
	}

	private suspend fun getArtistTracks(artistId: String): List<Track> {
		// The encoded artist id is decoded before the bridge call; a failure is rethrown
		// unchanged.
		val res = jsBridge.getArtistSongs(Track.decodeIdentifier(artistId)).getOrThrow()
		return parseStreamedTracks(res)
	}

	private suspend fun getAlbumSongs(albumId: String): List<Track> {
		// The encoded album id is decoded before the bridge call; a failure is rethrown unchanged.
		val res = jsBridge.getAlbumSongs(Track.decodeIdentifier(albumId)).getOrThrow()
		return parseStreamedTracks(res)
	}

	suspend fun getPlaylists(nextUrl: String, maxNumPlaylists: Int): StreamedPlaylistResult {
		val result = jsBridge.getPlaylists(nextUrl, maxNumPlaylists).onFailure {
			throw RuntimeException("getPlaylists failed unexpectedly: $it")
		}.getOrThrow()

		// Playlists are stamped and cached here so that get, getAll and contains can later find
		// them by URID.
		for (playlist in result.playlists) {
			setResourceId(playlist, URID(
					primaryScope,
					Resource.resourceTypeFor(StreamedPlaylist::class),
					Track.encodeIdentifier(playlist.id)
			))
		}

		synchronized(resourceLock) {
			mutableResources.putAll(result.playlists.associateBy { it.urid })
		}

		return result
	}

	suspend fun getPlaylistTracks(id: String, nextUrl: String? = null, maxNumTracks: Int): StreamedPlaylistTracksResult {
		// id arrives encoded, as built in getPlaylists, and is decoded for the bridge; the tracks
		// are cached by parseStreamedTracks.
		val result = jsBridge.getPlaylistTracks(Track.decodeIdentifier(id), nextUrl, maxNumTracks).onFailure {
			throw RuntimeException("getPlaylistTracks failed unexpectedly: $it")
		}.getOrThrow()

		return StreamedPlaylistTracksResult(parseStreamedTracks(result.tracks), result.nextUrl)
	}

	@Throws(Exception::class)
	override suspend fun getMany(ids: List<URID>): List<Track> {

		val parallelistSplitUrlList = ids.map { Track.decodeIdentifier(it.identifier) }

		// All ids go to the bridge in one call.
		val parallelResults = jsBridge.getManyTracks(parallelistSplitUrlList).getOrThrow()

		// No urids are passed, so tracks are cached only under their computed URIDs. The count and
		// order of the result follow the bridge response.
		return parseStreamedTracks(parallelResults)
	}

	/**
	 * @param andAlertUser whether the user should be alerted
	 */
	@Deprecated("Conductor should be responsible for unloading")
	protected fun unloadProjectIfStreamed(andAlertUser: Boolean): Job = launch {
		// Runs as a child of this library's scope; the returned Job lets a caller wait for or
		// cancel the unload.
		unloadStreamedProject(andAlertUser)
	}

	companion object {
		private const val DEBUG_CACHE_ENABLED = false

		private fun debugLog(message: String) {}
	}

	object JSExecutionScope : CoroutineScope {
		/**
		 * SupervisorJob keeps one failing child from cancelling its siblings or the scope; work
		 * launched here runs on the main thread.
		 */
		override val coroutineContext = Dispatchers.Main + SupervisorJob()
	}

}
