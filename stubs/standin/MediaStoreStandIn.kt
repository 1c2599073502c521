// Stand-in for the device's media store (MediaStore's audio rows and its artists and albums views), over an in-memory SQLite database.
package standin

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/**
 * Answers MediaStore's audio queries as the system provider would: audio rows (one by its id at
 * the end of the uri), and the artists and albums views over them, whose ids the rows carry as
 * artist_id and album_id. A row inserted without a file gets a new one, which openFile opens.
 * [scan] adds a folder's WAV files, as the device's media scanner does.
 */
open class MediaStoreStandIn : ContentProvider() {
    private val db = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, title TEXT, title_key TEXT, _display_name TEXT, _size INTEGER, " +
            "artist TEXT, album TEXT, mime_type TEXT, duration REAL, _data TEXT, relative_path TEXT, is_pending INTEGER)")
        execSQL("CREATE VIEW audio AS SELECT *, CAST((SELECT min(_id) FROM files f WHERE f.artist IS files.artist) AS INTEGER) AS artist_id, " +
            "CAST((SELECT min(_id) FROM files f WHERE f.album IS files.album) AS INTEGER) AS album_id FROM files")
        execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist AS artist_key, " +
            "count(*) AS number_of_tracks, count(DISTINCT album) AS number_of_albums FROM audio GROUP BY artist")
        execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, album AS album_key, artist, NULL AS album_art, " +
            "count(*) AS numsongs FROM audio GROUP BY album")
    }
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        // A row without a file gets a new one, as on the device: in shared storage under its relative path, titled by its name
        if (!row.containsKey("_data")) row.put("_data", File(Environment.getExternalStorageDirectory(),
            row.getAsString("relative_path").orEmpty() + "/" + row.getAsString("_display_name")).apply { parentFile!!.mkdirs(); createNewFile() }.path)
        if (!row.containsKey("title")) row.put("title", File(row.getAsString("_data")).nameWithoutExtension)
        return ContentUris.withAppendedId(uri, db.insert("files", null, row))
    }
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = query(uri, arrayOf("_data"), null, null, null).use {
        it.moveToFirst()
        ParcelFileDescriptor.open(File(it.getString(0)), ParcelFileDescriptor.parseMode(mode))
    }
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        val view = listOf("artists", "albums").firstOrNull { it in uri.pathSegments } ?: "audio"
        // With an id at the end of the uri, the selection and its args are dropped here; the
        // system provider applies them together with the id.
        return uri.lastPathSegment?.toLongOrNull()?.let { db.query(view, projection, "_id = ?", arrayOf("$it"), null, null, sort) }
            ?: db.query(view, projection, selection, args, null, null, sort)
    }
    /**
     * Always null here; the system provider answers with the MIME type of the row or the
     * directory.
     */
    override fun getType(uri: Uri): String? = null
    /**
     * Deletes nothing and reports 0 rows, unlike the system provider, which removes the matching
     * rows.
     */
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    /**
     * Changes nothing and reports 0; the system provider updates the matching rows and returns
     * their count.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    /**
     * Adds the WAV files under [dir]: title, artist and album from the file's INFO tags (INAM,
     * IART, IPRD; without them, as the device's scanner does: the file's name, "<unknown>", the
     * folder's name), the duration in ms from its header.
     */
    fun scan(dir: File) = dir.walk().filter { it.isFile && it.extension.equals("wav", true) }.sorted().forEach { file ->
        val wav = FileChannel.open(file.toPath()).use { it.map(FileChannel.MapMode.READ_ONLY, 0, it.size()) }.order(ByteOrder.LITTLE_ENDIAN)
        fun text(at: Int, size: Int) = String(ByteArray(size) { wav.get(at + it) }, Charsets.ISO_8859_1).trimEnd('\u0000')
        val tags = mutableMapOf<String, String>()
        var byteRate = 0
        var data = 0L
        var at = 12
        while (at + 8 <= wav.limit()) {
            val size = wav.getInt(at + 4)
            when (text(at, 4)) {
                "fmt " -> byteRate = wav.getInt(at + 16)
                "data" -> data = size.toLong()
                "LIST" -> if (text(at + 8, 4) == "INFO") {
                    var tag = at + 12
                    while (tag + 8 <= at + 8 + size) wav.getInt(tag + 4).let { tags[text(tag, 4)] = text(tag + 8, it); tag += 8 + it + it % 2 }
                }
            }
            at += 8 + size + size % 2
        }
        val title = tags["INAM"] ?: file.nameWithoutExtension
        insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("title", title); put("title_key", title.lowercase()); put("_display_name", file.name); put("_size", file.length())
            put("artist", tags["IART"] ?: MediaStore.UNKNOWN_STRING); put("album", tags["IPRD"] ?: file.parentFile!!.name); put("mime_type", "audio/x-wav")
            put("duration", data * 1000 / byteRate); put("_data", file.absolutePath)
        })
    }
}
