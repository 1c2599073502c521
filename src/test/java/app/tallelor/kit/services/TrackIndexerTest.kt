/*
 * Checks that TrackIndexer fetches the Spotify tracks of every registered project through the
 * library's page in batches, and that SpotifyArtworkProvider then builds a thumbnail from a
 * preloaded track's images. A loopback HttpServer serves the same blue PNG for any path and
 * records the paths asked for. The page handler records each batch of ids it receives and answers
 * with tracks carrying two images on that server. The assertions read those two records.
 */
package app.tallelor.kit.services

import android.graphics.Bitmap
import android.graphics.Color
import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.KitTestComponent.Companion.waitFor
import app.tallelor.kit.fake
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.libraries.registration.Registration
import app.tallelor.kit.libraries.spotify.SpotifyAPI
import app.tallelor.kit.model.Artwork
import app.tallelor.kit.model.StreamedTrack
import app.tallelor.kit.network.HttpClient
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.web.StreamingServiceBridge
import app.tallelor.module.artwork.providers.SpotifyArtworkProvider
import app.tallelor.module.trackResolver.TrackIndexer
import app.tallelor.ui.module.artwork.model.ArtworkId
import app.tallelor.ui.module.artwork.service.ArtworkProvider
import app.tallelor.viewmodels.ProjectSortByMenuViewModel
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The track indexer and streaming artwork, over the Spotify library whose web page answers from a table. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TrackIndexerTest {
    @Test
    fun indexerPreloadsProjectTracksInBatchesAndArtworkFollows() = runBlocking {
        val kit = KitTestComponent()
        // Synchronized because the HTTP server runs its handler on its own threads.
        val downloads = Collections.synchronizedList(mutableListOf<String>())
        // Port 0 picks a free port; a backlog of 0 takes the system default.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            createContext("/") { exchange ->
                downloads += exchange.requestURI.path
                val png = ByteArrayOutputStream().also { out ->
                    Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, out)
                }.toByteArray()
                // The length is known, so the body is sent with a fixed length.
                exchange.sendResponseHeaders(200, png.size.toLong())
                exchange.responseBody.use { it.write(png) }
            }
            start()
        }
        val images = listOf(Artwork("http://localhost:${server.address.port}/large.png", 640, 640), Artwork("http://localhost:${server.address.port}/small.png", 64, 64))
        val batches = Collections.synchronizedList(mutableListOf<List<String>>())
        // Only calls whose name starts with getManyTracks are answered: the ids in the first
        // argument are recorded as one batch, and each becomes a StreamedTrack titled "Song <id>".
        // Every other call gets null.
        val page: StreamingServiceBridge = fake { name, args ->
            @Suppress("UNCHECKED_CAST")
            if (name.startsWith("getManyTracks")) (args[0] as List<String>).also { batches += it }
                .map { StreamedTrack("Song $it", "Band", "Album", it, "200", images = images) }.toTypedArray() else null
        }
        val spotify = SpotifyLibrary(SpotifyAPI(kit.preferences), page, kit.preferences, kit.networkStateProvider, kit.daggerKit)
        kit.resourceManager.registerProvider(object : Registration { override val library = spotify })
        // 51 ids, one more than a batch of 50.
        val ids = (1..51).map { "sp$it" }
        fun urid(id: String) = URID(AppScope.SPOTIFY, "track", Track.encodeIdentifier(id))
        // A holds sp1 to sp30 plus the local device tracks, and B holds sp31 to sp51. The expected
        // batch sizes 50 and 1 show that batches are filled across projects, and the flattened set
        // shows that device tracks are never sent to the page.
        kit.library.register(Project("A", null, null, null, ids.take(30).map(::urid) + kit.deviceProject("Local").tracks), null)
        kit.library.register(Project("B", null, null, null, ids.drop(30).map(::urid)), null)

        // as the splash starts it: every project's Spotify tracks, fetched in batches of the catalog's limit
        TrackIndexer(kit.resourceManager, ProjectSortByMenuViewModel.SortByPrefConfig(), Dispatchers.Default).start()
        waitFor { batches.size == 2 }
        assertEquals(listOf(50, 1), batches.map { it.size })
        assertEquals(ids.toSet(), batches.flatten().toSet())
        // sp51, the only id in the second batch, is read back with the title the page gave it.
        assertEquals("Song sp51", spotify.get(Track::class, urid("sp51")).title)

        // a Spotify thumbnail: the smallest image wider than the thumbnail size, from the preloaded track
        val artwork = SpotifyArtworkProvider(HttpClient.createDefault(), spotify).getArtwork(ArtworkId(urid("sp7"), Artwork.Representation.Thumbnail))
        assertEquals(images[0], (artwork as ArtworkProvider.Result.Success).item)
        // The bitmap is decoded from the server's blue PNG.
        assertEquals(Color.BLUE, artwork.bitmap.getPixel(1, 1))
        assertEquals(listOf("/large.png"), downloads)
        server.stop(0)
    }
}
