/*
 * Fetches artwork for a streaming library's resources. getArtwork checks the URID scope, loads the
 * resource's image list and picks the image nearest a target edge length for the requested
 * representation. It then builds that image's URL and downloads it as a bitmap. By default this
 * work runs on an IO dispatcher limited to six parallel tasks. Two maps work together:
 * downloadJobs shares one running Deferred per URL, and downloads holds decoded bitmaps stamped
 * with their cache time until clearExpiredItems drops those older than eight minutes. Exceptions
 * thrown during lookup or download come back as Failure results, not as thrown errors.
 */
package app.tallelor.ui.module.artwork.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.tallelor.kit.libraries.StreamingServiceLibrary
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.model.Artwork
import app.tallelor.kit.model.StreamedPlaylist
import app.tallelor.kit.network.HttpClientInterface
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.MemoryFormatter
import app.tallelor.ui.module.artwork.model.ArtworkId
import java.io.ByteArrayOutputStream
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

val ArtworkException = RuntimeException()

/**
 * Subclasses supply the library and HTTP client and may override generateUrlForArtwork. The
 * provider is its own CoroutineScope, so download coroutines run on its coroutineContext.
 */
abstract class StreamingLibraryArtworkProvider(
    protected val library: StreamingServiceLibrary<*, *>,
    protected val ktor: HttpClientInterface,
    override val coroutineContext: CoroutineContext = Dispatchers.IO.limitedParallelism(CONCURRENT_LIMIT)
) : ArtworkProvider, CoroutineScope {
    companion object {
        val TAG: String = StreamingLibraryArtworkProvider::class.java.simpleName
        /**
         * With the default context, at most six tasks of one provider instance run at the same
         * time.
         */
        const val CONCURRENT_LIMIT = 6

        fun debugLog(message: String) {
        }
    }

    class DownloadFailedException : RuntimeException("download failed")

    // Keyed by URL; every access locks this map because downloads finish on several threads.
    private val downloadJobs = LinkedHashMap<String, Deferred<Bitmap>>()
    // Decoded bitmaps keyed by URL together with their cache time; every access is inside
    // synchronized(downloads), and only clearExpiredItems removes entries.
    private val downloads = LinkedHashMap<String, CacheItem>()

    private interface CacheItem {
        val dateCached: Date
        val url: String
        val bitmap: Bitmap
    }

    // Target edge length compared against image width and height: 900 for Cover, 300 for
    // Thumbnail.
    private fun desiredLength(representation: Artwork.Representation): Int {
        return when (representation) {
            Artwork.Representation.Cover -> 900
            Artwork.Representation.Thumbnail -> 300
        }
    }

    /* Resolve the resource model type from the URID and return the images of that resource */
    protected suspend fun getImagesFromResource(urid: URID): List<Artwork>? {
        // Compares the URID type with the type registered for each supported model and casts
        // library to ResourceProvider to fetch it; any other type throws, and getArtwork turns
        // that into a Failure.
        val resourceType = urid.type

        return if (resourceType == Resource.resourceTypeFor(Track::class)) {
            (library as ResourceProvider).get(
                Track::class,
                urid
            ).images
        } else if (resourceType == Resource.resourceTypeFor(Album::class)) {
            (library as ResourceProvider).get(
                Album::class,
                urid
            ).images
        } else if (resourceType == Resource.resourceTypeFor(Artist::class)) {
            (library as ResourceProvider).get(
                Artist::class,
                urid
            ).images
        } else if (resourceType == Resource.resourceTypeFor(StreamedPlaylist::class)) {
            (library as ResourceProvider).get(
                StreamedPlaylist::class,
                urid
            ).images
        } else {
            throw RuntimeException("unsupported resource type ${urid.type} - please add support for ${urid.scope}")
        }
    }

    internal fun findSuitableArtwork(
        images: List<Artwork>,
        size: Artwork.Representation
    ): Artwork? {
        /* If an image is exactly as desired - use that */
        val desiredLength = desiredLength(size)
        // Either side may match, so a 300x500 image counts as a Thumbnail; the first match in list
        // order wins.
        val found = images.filter { it.width == desiredLength || it.height == desiredLength }.firstOrNull()
        if (found != null) {
            return found;
        }

        /* Otherwise sort by width, and use the smallest one greater than this amount */
        val ordered = images.sortedBy { it.width };

        // Widths are ascending, with null widths first and read as 0, so the first width above the
        // target is the smallest larger image; for target 300 and widths 200, 640, 1200 this picks
        // 640.
        for (it in ordered) {
            val width = it.width ?: 0

            if (width > desiredLength) {
                return it;
            }
        }

        /* If all the images are smaller than the desired length, we can only pick the biggest. */
        return ordered.lastOrNull()
    }

    // Uses the image URL as it stands; subclasses can derive a different URL from the id and
    // artwork.
    protected open fun generateUrlForArtwork(id: ArtworkId, artwork: Artwork): String {
        return artwork.url
    }

    override suspend fun clearExpiredItems() {
        // Entries cached more than eight minutes ago expire; one cached nine minutes ago is
        // removed, one cached five minutes ago stays.
        val expiryThreshold = Date(Date().time - TimeUnit.MINUTES.toMillis(8))

        synchronized(downloads) {
            // filter copies matching entries into a new map first, so removing from downloads does
            // not disturb the loop, and the lock keeps getDownloadAsync from writing meanwhile.
            downloads.filter { it.value.dateCached < expiryThreshold }.forEach {
                debugLog("expiring ${it.key}");
                downloads.remove(it.key)
            }
        }
    }

    override suspend fun getArtwork(id: ArtworkId): ArtworkProvider.Result {
        // Every early return@withContext becomes the value of getLibraryArtworkDone.
        val getLibraryArtworkDone = withContext(coroutineContext) {
            val urid = id.urid
            // Only URIDs in the library's primary scope are served; others fail without querying
            // the library.
            if (urid.scope != library.primaryScope) {
                return@withContext ArtworkProvider.createFailure("unsupported scope")
            }

            // Any Exception from lookup, casting, download or decoding lands in the catch and is
            // reported as a Failure carrying its toString.
            try {
                val images =
                    getImagesFromResource(urid)
                        ?: return@withContext ArtworkProvider.createFailure("artwork not found")

                /* Find an image that is suitable for our target size */
                val artwork = findSuitableArtwork(
                    images,
                    id.representation
                ) ?: return@withContext ArtworkProvider.createFailure("suitable artwork not found")

                /* Create the artwork URL */
                val artworkUrl =
                    generateUrlForArtwork(
                        id,
                        artwork
                    )

                /* Download the artwork and create the result if successfully downloaded */
                val deferredBitmap: Deferred<Bitmap> = getDeferredAsync(artworkUrl);
                // Suspends until the bitmap is ready, and other callers of the same URL may share
                // it; a failed download rethrows here.
                val bitmap = deferredBitmap.await()

                return@withContext ArtworkProvider.createSuccess(
                    artwork,
                    bitmap
                )
            } catch (exc: Exception) {
                return@withContext ArtworkProvider.createFailure(exc.toString())
            }
        }

        return getLibraryArtworkDone
    }

    // Starts the download in this provider's scope and returns at once; getArtwork awaits the
    // result.
    internal fun getDeferredAsync(
        artworkUrl: String
    ): Deferred<Bitmap> {
        return async {
            downloadAsBitmap(artworkUrl)
        }
    }

    @Throws(Exception::class)
    private suspend fun downloadAsBitmap(
        url: String
    ): Bitmap {
        // Awaits the shared per-URL Deferred, so concurrent requests for one URL wait on a single
        // download.
        return withContext(coroutineContext) {
            getDownloadAsync(url).await()
        }
    }

    /* Implement a basic cache with deferred so we don't queue multiple downloads of the same asset */
    private fun getDownloadAsync(
        url: String
    ): Deferred<Bitmap> {
        // Lookup and insert happen under one lock, so two callers with the same URL cannot both
        // start a job.
        synchronized(downloadJobs) {
            var deferredResult = downloadJobs.get(url)

            if (deferredResult == null) {
                deferredResult = async {
                    run {
                        // A bitmap cached by an earlier download skips the network.
                        val download = synchronized(downloads) { downloads.get(url) }

                        if (download != null) {
                            debugLog("${library.primaryScope} cache hit $url")
                            return@async download.bitmap;
                        }

                        val stream = ByteArrayOutputStream()
                        // The whole body is buffered in memory before decoding.
                        ktor.download(url, stream)

                        /* Decode the downloaded bytes into a bitmap */
                        val bytes = stream.toByteArray()
                        val bitmap =
                            BitmapFactory.decodeByteArray(bytes, 0, bytes.size);

                        val formattedByteCount = MemoryFormatter.formatByteCount(bitmap.byteCount)

                        debugLog("${library.primaryScope} caching $url bitmap of size ${formattedByteCount}")

                        val cachedBitmap = object : CacheItem {
                            override val dateCached: Date = Date()
                            override val url: String = url
                            override val bitmap: Bitmap = bitmap
                        }

                        // Stamped with the current time, so the eight-minute expiry counts from
                        // decoding, not from the first request.
                        synchronized(downloads) { downloads[url] = cachedBitmap }

                        return@async bitmap
                    }
                }

                // The entry is removed once the Deferred completes, so calls for the same URL share
                // it only while it is running; later calls use the bitmap cache or download again.
                downloadJobs[url] = deferredResult
                // Registered after the put, so even a job that has already finished gets removed;
                // the handler either reenters this thread's lock or waits until this block exits.
                deferredResult.invokeOnCompletion {
                    synchronized(downloadJobs) { downloadJobs.remove(url) }
                }
            }

            return deferredResult
        }
    }
}
