/*
 * Loads artwork for device-scoped tracks and albums from the Android media store. It reads the
 * resource from the device library, turns its first image URL into a numeric media-store id, and
 * asks the ContentResolver for a square thumbnail sized for the requested representation. Every
 * failure becomes a failure result rather than an exception.
 */
package app.tallelor.module.artwork.providers

import android.content.ContentResolver
import android.content.ContentUris
import android.provider.MediaStore
import android.util.Size

import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.model.Album
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.ui.libraries.deviceLibrary.DeviceLibrary
import app.tallelor.ui.module.artwork.model.ArtworkId
import app.tallelor.ui.module.artwork.service.TallelorArtworkService
import app.tallelor.ui.module.artwork.service.ArtworkProvider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeviceArtworkProvider(
    private val contentResolver: ContentResolver,
    val library: DeviceLibrary,
    private val coroutineContext: CoroutineContext = Dispatchers.IO
) : ArtworkProvider {

    /**
     * All work, including the blocking thumbnail load, runs on the injected context, which is IO
     * by default.
     */
    override suspend fun getArtwork(id: ArtworkId): ArtworkProvider.Result {
        return withContext(coroutineContext) {

            // DEMIX URIDs are accepted along with DEVICE ones; any other scope fails before the
            // library is touched.
            if (id.urid.scope !in listOf(AppScope.DEVICE, AppScope.DEMIX)) {
                return@withContext ArtworkProvider.createFailure("invalid scope")
            }

            // Width and height both come from one target length, matching the square sizing used
            // by the streaming providers.
            val size = TallelorArtworkService.targetLength(id.representation).let {
                Size(it, it)
            }

            try {

                // Only tracks and albums are handled; each branch returns, so at most one branch
                // runs.
                if (id.urid.type == Resource.resourceTypeFor<Track>()) {

                    val track = library.get(Track::class, id.urid)

                    // Only the first image is used; a null or empty list ends in "artwork not
                    // found".
                    val artwork = track.images?.firstOrNull()

                    if (artwork == null) {
                        return@withContext ArtworkProvider.createFailure("artwork not found")
                    }

                    // The track image URL is an encoded form and must be decoded before it becomes
                    // a number; a decode error or a non-numeric result both turn into null here.
                    val identifier = try {
                        val id = Track.decodeIdentifier(artwork.url)
                        id.toLong()

                    } catch (e: Exception) {
                        null
                    }

                    if (identifier == null) {
                        return@withContext ArtworkProvider.createFailure(
                            "invalid api 29 artworkUrl *identifier")
                    }

                    val artworkUri =
                        ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            identifier
                        )

                    // ContentResolver.loadThumbnail exists only from API 29 on, and it throws if
                    // the item is missing or unreadable; the outer catch turns that into a
                    // failure.
                    val bitmap = contentResolver.loadThumbnail(artworkUri, size, null)

                    return@withContext ArtworkProvider.createSuccess(
                        item = artwork,
                        bitmap = bitmap
                    )
                }

                if (id.urid.type == Resource.resourceTypeFor<Album>()) {

                    val album = library.get(Album::class, id.urid)

                    val artwork = album.images?.firstOrNull()

                    if (artwork == null) {
                        return@withContext ArtworkProvider.createFailure("artwork not found")
                    }

                    // Unlike the track branch, the album image URL is parsed directly as a number,
                    // so a non-numeric URL throws NumberFormatException, which the outer catch
                    // reports as a failure.
                    val artworkUri =
                        ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            artwork.url.toLong()
                        )

                    val bitmap = contentResolver.loadThumbnail(artworkUri, size, null)

                    return@withContext ArtworkProvider.createSuccess(
                        item = artwork,
                        bitmap = bitmap
                    )
                }

                // Thrown on purpose so that the catch below reports any other resource type as a
                // failure carrying this message.
                throw RuntimeException("unhandled type ${id.urid.type}, " +
                        "developer should add other conditions for providing artwork")

            } catch (e: Exception) {
                // Every exception from the lookup, decoding or loading reaches the caller only as
                // this failure text.
                ArtworkProvider.createFailure(e.toString())
            }
        }
    }

    /**
     * Nothing is cached here, so there is nothing to expire.
     */
    override suspend fun clearExpiredItems() {
        // no op
    }

}
