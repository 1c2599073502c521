/*
 * Keeps artwork drawables in an in-memory cache keyed by ArtworkId, fetching them from providers
 * registered per AppScope and falling back to bundled placeholder icons. A call to invalidate
 * stamps the id and, on a cache miss, starts at most one fetch job per id in the compute scope.
 * That job asks the provider, scales the bitmap to the representation's target length, stores the
 * result in artworkCache and then clears its jobs entry. artworkFlow and cachedItem read the cache
 * at once, substituting a cached thumbnail or a memoized default while nothing better exists. A
 * sweep started from createJobs deletes cache entries whose last invalidation is older than eight
 * minutes.
 */
package app.tallelor.ui.module.artwork.service

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import androidx.core.graphics.drawable.toBitmap
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.model.Artwork
import app.tallelor.kit.model.StreamedPlaylist
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.inMemory.MutableFlowMap
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.BaseService
import app.tallelor.ui.R
import app.tallelor.ui.interfaces.DrawableProvider
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.ui.module.artwork.model.ArtworkData
import app.tallelor.ui.module.artwork.model.ArtworkId
import app.tallelor.ui.module.artwork.model.Quality
import app.tallelor.ui.scope.ComputeScope
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.take

class TallelorArtworkService(
    private val resources: Resources,
    private val drawableProvider: DrawableProvider,
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseService(), ArtworkService {

    /**
     * Fetch jobs are launched here rather than in the caller's scope, so they outlive the
     * invalidate call that started them.
     */
    private val computeScope: CoroutineScope by ComputeScope()

    /**
     * Written by fetch jobs, deleted by clearExpiredItems and observed per id by artworkFlow.
     */
    private val artworkCache = MutableFlowMap<ArtworkId, ArtworkData>()
    /**
     * In-flight fetches per id, always accessed under synchronized(jobs); an entry here makes
     * invalidate skip the id entirely.
     */
    private val jobs: MutableMap<ArtworkId, Job> = mutableMapOf()

    /**
     * Written only on providerSync in register, but read without it by getRegistration and
     * launchFetchJob.
     */
    private val providers = mutableMapOf<AppScope, ProviderRegistration>()

    /**
     * register always stores an empty defaultArtwork map; placeholders come from getDefaultArtwork
     * and the defaults map instead.
     */
    data class ProviderRegistration(
        val provider: ArtworkProvider,
        val defaultArtwork: Map<Artwork.Representation, Drawable>,
    )

    /**
     * A view of the dispatcher that runs one task at a time, so concurrent register calls apply
     * their putAll one after another.
     */
    private val providerSync = coroutineDispatcher.limitedParallelism(1)

    /**
     * A later registration for a scope replaces the earlier one; duplicate scopes within one array
     * keep the last pair, as associate does.
     */
    suspend fun register(providers: Array<Pair<AppScope, ArtworkProvider>>) {
        withContext(providerSync) {
            this@TallelorArtworkService.providers.putAll(
                providers.associate { (scope, provider) ->
                    scope to ProviderRegistration(provider = provider, defaultArtwork = emptyMap())
                }
            )
        }
    }

    fun getRegistration(scope: AppScope): ProviderRegistration? {
        return providers[scope]
    }

    override fun getProvider(scope: AppScope): ArtworkProvider? {
        return getRegistration(scope)?.provider
    }

    /**
     * Ids are invalidated one after another, each going through the same job and cache checks.
     */
    override suspend fun invalidateMany(ids: Collection<ArtworkId>) {
        withContext(Dispatchers.Default) {
            ids.forEach { invalidate(it) }
        }
    }

    /**
     * Fetch the artwork when its invalidated, after fetching its put in cache
     */
    override suspend fun invalidate(id: ArtworkId) {
        withContext(Dispatchers.Default) {
            // If a fetch is already running, the call returns without even refreshing the
            // invalidation time.
            if (!synchronized(jobs) { jobs.containsKey(id) }) {
                debugLog("invalidating artwork $id")
                // The timestamp is refreshed on hits too, so invalidating a cached item keeps it
                // alive for another full expiry period.
                synchronized(invalidationTime) {
                    invalidationTime[id] = Date()
                }

                // A hit never triggers a refetch, so invalidate does not replace data that is
                // already cached.
                if (artworkCache.get(id) != null) {
                    // exists in cache, we return immediately
                    debugLog("cache hit ${id}")
                } else {
                    debugLog("cache miss, proceeding to load artwork $id")
                    try {
                        // try to load the appropriate artwork
                        // either the artwork item is in the query and in cache and we return
                        // or we proceed to load it
                        withTimeout(8000L) {
                            synchronized(jobs) {
                                // Checked again under the lock because another caller may have
                                // added a job since the check at the top.
                                if (!jobs.containsKey(id)) {
                                    jobs[id] = launchFetchJob(id)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        val message = "Artwork job failed $e"
                        val tag = this@TallelorArtworkService.javaClass.canonicalName
                            ?: this@TallelorArtworkService.javaClass.simpleName
                        ALog.println(Log.DEBUG, tag, message)
                        // Dropping the entry lets a later invalidate retry the id.
                        synchronized(jobs) {
                            jobs.remove(id)
                        }
                    }
                }
            }
        }
    }

    /**
     * Launched in the service's own scope, so the fetch keeps running after the caller's coroutine
     * returns. The job entry is cleared when the fetch ends, after any data is cached.
     */
    private fun launchFetchJob(id: ArtworkId) = computeScope.launch {
        try {
            // Without a registration for the id's scope, or when fetchArtwork returns null,
            // nothing is cached and observers keep their fallback artwork.
            providers[id.urid.scope]?.let { registration ->
                fetchArtwork(registration.provider, id)?.let { artworkData ->
                    artworkCache.register(id, artworkData)
                }
            }
        } finally {
            // In finally so that failure or cancellation also clears the entry; on success it runs
            // after the data is registered.
            synchronized(jobs) {
                jobs.remove(id)
            }
        }
    }

    private fun generateDefault(defaultArtworkId: DefaultArtworkId): Drawable {
        val default = getDefaultArtwork(
            defaultArtworkId,
        )
        defaults[defaultArtworkId] = default
        return default
    }

    /**
     * Memoized per DefaultArtworkId, so each placeholder bitmap is decoded and sized once and then
     * shared.
     */
    private fun getCachedDefault(defaultArtworkId: DefaultArtworkId): Drawable {
        return defaults[defaultArtworkId] ?: generateDefault(defaultArtworkId)
    }

    /**
     * A null resourceType selects the generic song icons in getDefaultArtwork.
     */
    data class DefaultArtworkId(
        val appScope: AppScope,
        val resourceType: String?,
        val representation: Artwork.Representation,
    )

    /**
     * Only a Cover request falls back to the cached Thumbnail of the same urid; a thumbnail has no
     * lower version.
     */
    private fun getLowerResVersion(id: ArtworkId): ArtworkData? {
        return if (id.representation == Artwork.Representation.Cover) {
            artworkCache.get(ArtworkId(id.urid, Artwork.Representation.Thumbnail))
        } else null
    }

    /**
     * Order of preference: exact cache entry, then the cached thumbnail for covers, then a
     * placeholder with no item and Quality.DEFAULT.
     */
    private fun getBestArtwork(id: ArtworkId): ArtworkData {
        return artworkCache.get(id) ?: getLowerResVersion(id) ?: ArtworkData(
            drawable = getCachedDefault(
                DefaultArtworkId(
                    id.urid.scope,
                    id.urid.type,
                    id.representation
                )
            ),
            item = null,
            quality = Quality.DEFAULT
        )
    }

    override fun artworkFlow(
        id: ArtworkId,
        coroutineScope: CoroutineScope
    ): StateFlow<ArtworkData> {
        // Starts with the best artwork available at call time; take(1) means the flow changes at
        // most once, to the first non-null cache value for the id, and ignores later updates.
        return artworkCache.itemValue(id)
            .filterNotNull()
            .take(1)
            .stateIn(
                scope = coroutineScope,
                started = SharingStarted.Eagerly,
                initialValue = getBestArtwork(id)
            )
    }


    /**
     * For thumbnails the result is the cached thumbnail or its placeholder, never a cover.
     */
    override fun cachedItem(id: ArtworkId): ArtworkData {
        return if (id.representation == Artwork.Representation.Thumbnail) {
            artworkCache.get(id) ?: ArtworkData(
                drawable = getCachedDefault(
                    DefaultArtworkId(
                        appScope = id.urid.scope,
                        resourceType = id.urid.type,
                        representation = id.representation,
                    )
                ),
                item = null,
                quality = Quality.DEFAULT
            )
        } else getBestArtwork(id)
    }

    /**
     * Adds the expiry sweep to the base service's jobs, running in serviceScope until it is
     * cancelled.
     */
    override fun createJobs(): List<Job> {
        return super.createJobs().plus(
            flow {
                while (coroutineContext.isActive) {
                    // the delay is kept in microseconds
                    delay((GARBAGE_COLLECTION_DELAY.microseconds / 1000.0).toLong())
                    emit(Unit)
                }
            }.onEach {
                clearExpiredItems()
            }.launchIn(serviceScope)
        )
    }

    /**
     * Time of the last invalidate per id, guarded by synchronized(invalidationTime);
     * clearExpiredItems reads it but does not remove entries.
     */
    private val invalidationTime = mutableMapOf<ArtworkId, Date>()
    private val defaults = mutableMapOf<DefaultArtworkId, Drawable>()

    /**
     * The artwork that has been fetched will only be kept in memory for limited time
     * after a while it is invalidated and the memory is released.
     */

    suspend fun clearExpiredItems() {
        debugLog("checking expired artwork")
        val now = Date()
        // For example, now.time = 1,000,000 ms gives a cutoff of 520,000 ms. With sweeps every two
        // minutes, an entry can outlive its last invalidation by about ten minutes.
        val cutoff = Date(now.time - TimeUnit.MINUTES.toMillis(8))

        // filter builds a new map under the lock, so the cache deletes below run without holding
        // it.
        val expiredItems = synchronized(invalidationTime) {
            invalidationTime
                .filter { it.value < cutoff }
        }

        expiredItems.forEach { (key: ArtworkId, date: Date) ->
            debugLog("expiring $key $date")
            // The timestamp stays in invalidationTime, so this id counts as expired on every sweep
            // until it is invalidated again.
            artworkCache.delete(key)
        }
    }

    private fun getDefaultArtwork(
        id: DefaultArtworkId,
    ): Drawable {
        val isThumbnail = id.representation == Artwork.Representation.Thumbnail
        // The first matching branch wins: null type, then Track, Artist, Album, StreamedPlaylist,
        // with any other type falling back to song icons.
        val res = when {
            id.resourceType == null -> {
                if (isThumbnail) {
                    R.drawable.ic_artwork_song
                } else {
                    R.drawable.ic_artwork_song_cover
                }
            }

            id.resourceType == Resource.resourceTypeFor(Track::class) -> {
                when (id.appScope) {
                    AppScope.DEVICE, AppScope.DEMIX -> {
                        if (isThumbnail) {
                            R.drawable.ic_artwork_song
                        } else {
                            R.drawable.ic_artwork_song_cover
                        }
                    }

                    // Streaming-service track icons are the same for Cover and Thumbnail; only the
                    // bitmap size below differs.
                    AppScope.SPOTIFY -> R.drawable.ic_artwork_song_spotify
                    AppScope.APPLE_MUSIC -> R.drawable.ic_artwork_song_applemusic
                    else -> {
                        if (isThumbnail) {
                            R.drawable.ic_artwork_song
                        } else {
                            R.drawable.ic_artwork_song_cover
                        }
                    }
                }
            }

            id.resourceType == Resource.resourceTypeFor(Artist::class) -> {
                when (id.appScope) {
                    AppScope.DEVICE, AppScope.DEMIX -> R.drawable.ic_artwork_artist
                    AppScope.SPOTIFY -> R.drawable.ic_artwork_artist_spotify
                    AppScope.APPLE_MUSIC -> R.drawable.ic_artwork_artist_applemusic
                    else -> R.drawable.ic_artwork_artist
                }
            }

            id.resourceType == Resource.resourceTypeFor(Album::class) -> {
                when (id.appScope) {
                    AppScope.DEVICE, AppScope.DEMIX -> R.drawable.ic_artwork_album
                    AppScope.SPOTIFY -> R.drawable.ic_artwork_album_spotify
                    AppScope.APPLE_MUSIC -> R.drawable.ic_artwork_album_applemusic
                    else -> R.drawable.ic_artwork_album
                }
            }

            id.resourceType == Resource.resourceTypeFor(StreamedPlaylist::class) -> {
                when (id.appScope) {
                    AppScope.DEVICE, AppScope.DEMIX -> R.drawable.ic_artwork_playlist_applemusic
                    AppScope.SPOTIFY -> R.drawable.ic_artwork_playlist_spotify
                    AppScope.APPLE_MUSIC -> R.drawable.ic_artwork_playlist_applemusic
                    else -> R.drawable.ic_artwork_playlist_applemusic
                }
            }

            else -> {
                if (isThumbnail) {
                    R.drawable.ic_artwork_song
                } else {
                    R.drawable.ic_artwork_song_cover
                }
            }
        }

        // The placeholder is rasterized as a square, 112 px for thumbnails or 900 px for covers.
        val size = targetLength(representation = id.representation)

        return BitmapDrawable(
            resources,
            drawableProvider.getDrawable(res)?.toBitmap(
                width = size,
                height = size
            )
        )
    }

    private suspend fun fetchArtwork(
        provider: ArtworkProvider,
        id: ArtworkId,
    ): ArtworkData? {
        debugLog("fetching artwork $provider.} $id")
        // Success yields scaled artwork marked Quality.BEST; Failure and any other result type
        // yield null, so nothing is cached.
        return when (val result = provider.getArtwork(id)) {
            is ArtworkProvider.Result.Success -> {
                val bitmap = scale(
                    bitmap = result.bitmap,
                    desiredLength = targetLength(id.representation)
                )

                ArtworkData(
                    drawable = BitmapDrawable(
                        resources,
                        bitmap,
                    ),
                    item = result.item,
                    quality = Quality.BEST
                )
            }

            is ArtworkProvider.Result.Failure -> {
                debugLog("fetch failed missing artwork for $id ${result.error}")
                null
            }

            else -> {
                null
            }
        }
    }

    fun scale(bitmap: Bitmap, desiredLength: Int): Bitmap {
        // Only the width is compared, but the factor uses the longer side, keeping the aspect
        // ratio. Example: 1800×1200 with desiredLength 900 gives factor 0.5 and 900×600; 300×500
        // with 112 gives factor 0.224 and 67×112.
        if (bitmap.width > desiredLength) {
            // Calculate the scaling factor
            val scaleFactor = desiredLength.toDouble() / maxOf(bitmap.width, bitmap.height)

            // Calculate the new dimensions
            val newWidth = (bitmap.width * scaleFactor).toInt()
            val newHeight = (bitmap.height * scaleFactor).toInt()

            // Scale the bitmap
            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
        }

        // If no resizing needed, return the original bitmap
        return bitmap
    }

    companion object {
        const val THUMBNAIL_SIZE = 112
        const val COVER_SIZE = 900
        const val DEBUG_LOGGING_ENABLED = false

        /**
         * Sizes feed both scale for fetched bitmaps and the square placeholders in
         * getDefaultArtwork.
         */
        fun targetLength(representation: Artwork.Representation) = when (representation) {
            Artwork.Representation.Cover -> COVER_SIZE
            Artwork.Representation.Thumbnail -> THUMBNAIL_SIZE
        }

        // two minutes, in microseconds
        val GARBAGE_COLLECTION_DELAY = Time(2 * 60_000_000L)

        fun debugLog(message: String) {
            // Compile-time false, so with the current constant no message is ever logged.
            if (DEBUG_LOGGING_ENABLED) {
                ALog.v(javaClass, message)
            }
        }
    }
}
