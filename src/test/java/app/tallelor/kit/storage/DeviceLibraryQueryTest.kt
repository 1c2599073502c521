/*
 * Checks DeviceTrackStore, DeviceAlbumStore and DeviceArtistStore against MediaStoreStandIn,
 * registered under the MediaStore authority and filled through the application's content resolver.
 * The first test pages songs through RepositoryRollingPaginator and expects rows without a file,
 * or with a non-audio MIME type, to be left out. The second test finds an album and an artist by
 * search, then fetches each again by its URID.
 */
package app.tallelor.kit.storage

import android.content.ContentValues
import android.provider.MediaStore
import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.storage.paginator.RepositoryRollingPaginator
import app.tallelor.ui.libraries.deviceLibrary.DeviceAlbumStore
import app.tallelor.ui.libraries.deviceLibrary.DeviceArtistStore
import app.tallelor.ui.libraries.deviceLibrary.DeviceTrackStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.MediaStoreStandIn

/** Device library songs read page by page from MediaStore (a provider holding audio rows). */
@RunWith(RobolectricTestRunner::class)
class DeviceLibraryQueryTest {
    @Test
    fun songsPageThroughMediaStoreSkippingUnplayableRows() = runBlocking {
        val kit = KitTestComponent()
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        val resolver = kit.application.contentResolver
        // Inserts one audio row; the file named in _data is created only when onDisk is true, so
        // false leaves a row whose file does not exist.
        fun add(title: String, mime: String = "audio/mpeg", onDisk: Boolean = true) = resolver.insert(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put("title", title); put("title_key", title.lowercase()); put("artist", "Bach"); put("mime_type", mime)
                put("duration", 61.5); put("_data", File(kit.dir, "$title.mp3").apply { if (onDisk) writeText("mp3") }.path)
            })
        // Of these five rows, Bourree has no file and Dance is video/mp4, so three songs should
        // remain.
        add("Air"); add("Bourree", onDisk = false); add("Chaconne"); add("Dance", mime = "video/mp4"); add("Echo")

        val songs = RepositoryRollingPaginator(DeviceTrackStore(resolver))
        // Asks for two songs at a time until the paginator reports no more, so the skipping has to
        // hold across page boundaries.
        while (songs.hasMore) songs.getMore(2)
        assertEquals(listOf("Air", "Chaconne", "Echo"), songs.map { it.title })
        // The row's duration of 61.5 is read back as Time(61_500).
        assertEquals(Time(61_500), songs.first().duration)
    }

    /** An album or artist listed from MediaStore is found again by its URID (as album artwork is). */
    @Test
    fun albumsAndArtistsAreFetchedByTheirIds() = runBlocking {
        val kit = KitTestComponent()
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        val resolver = kit.application.contentResolver
        listOf("Air" to "Bach", "Blue" to "Miles").forEach { (title, artist) ->
            resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put("title", title); put("artist", artist); put("album", "$artist Album"); put("mime_type", "audio/mpeg")
                put("_data", File(kit.dir, "$title.mp3").apply { writeText("mp3") }.path)
            })
        }

        val albums = DeviceAlbumStore(resolver)
        // searchString("Miles") must match exactly one album, or single() throws.
        val album = albums.fetchBy(albums.createQuery().searchString("Miles")).resources.single()
        // A new store instance is used, so the fetch by URID does not depend on state left by the
        // first store's query.
        assertEquals("Miles Album", DeviceAlbumStore(resolver).fetch(album.urid).name)
        val artists = DeviceArtistStore(resolver)
        val artist = artists.fetchBy(artists.createQuery().searchString("Miles")).resources.single()
        assertEquals("Miles", DeviceArtistStore(resolver).fetch(artist.urid).name)
    }
}
