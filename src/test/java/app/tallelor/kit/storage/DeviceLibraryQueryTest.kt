package app.tallelor.kit.storage

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.storage.paginator.RepositoryRollingPaginator
import app.tallelor.ui.libraries.deviceLibrary.DeviceTrackStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Device library songs read page by page from MediaStore (a provider holding audio rows). */
@RunWith(RobolectricTestRunner::class)
class DeviceLibraryQueryTest {
    /** Answers MediaStore's audio queries from an in-memory table, as the system provider would. */
    open class MediaProvider : ContentProvider() {
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, title_key TEXT, artist TEXT, artist_id TEXT, " +
                "album TEXT, album_id TEXT, mime_type TEXT, duration REAL, _data TEXT)")
        }
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri = ContentUris.withAppendedId(uri, db.insert("audio", null, values))
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) =
            db.query("audio", projection, selection, args, null, null, sort)
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun songsPageThroughMediaStoreSkippingUnplayableRows() = runBlocking {
        val kit = KitTestComponent()
        Robolectric.setupContentProvider(MediaProvider::class.java, MediaStore.AUTHORITY)
        val resolver = kit.application.contentResolver
        fun add(title: String, mime: String = "audio/mpeg", onDisk: Boolean = true) = resolver.insert(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put("title", title); put("title_key", title.lowercase()); put("artist", "Bach"); put("mime_type", mime)
                put("duration", 61.5); put("_data", File(kit.dir, "$title.mp3").apply { if (onDisk) writeText("mp3") }.path)
            })
        add("Air"); add("Bourree", onDisk = false); add("Chaconne"); add("Dance", mime = "video/mp4"); add("Echo")

        val songs = RepositoryRollingPaginator(DeviceTrackStore(resolver))
        while (songs.hasMore) songs.getMore(2)
        assertEquals(listOf("Air", "Chaconne", "Echo"), songs.map { it.title })
        assertEquals(Time(61_500), songs.first().duration)
    }
}
