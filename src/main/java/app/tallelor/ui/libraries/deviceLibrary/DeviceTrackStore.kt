/*
 * Reads audio tracks from the Android MediaStore and turns rows into Track resources.
 * generateQueryComponents turns the filters of a DeviceTrackQuery into a parameterized selection.
 * fetchOrNull uses that selection to look up a single row by file path, parses it with
 * parseResourceFromCursor and caches the result in the shared store. Track identifiers hold the
 * encoded file path, as built in uridForResource, so fetchOrNull can decode an id back into a DATA
 * filter.
 */
package app.tallelor.ui.libraries.deviceLibrary

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.libraries.TrackStore
import app.tallelor.kit.libraries.device.query.DeviceTrackQuery
import app.tallelor.kit.model.Artwork
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track

import java.io.File
import java.io.FileNotFoundException

import kotlin.math.roundToLong

class DeviceTrackStore(override val contentResolver: ContentResolver) :
        DeviceStore<Track, DeviceTrackQuery>(),
        TrackStore<DeviceTrackQuery> {
    /**
     * Columns fetched for every row; parseResourceFromCursor and uridForResource read their values
     * by these names.
     */
    override val projection: Array<String> = arrayOf(
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.AudioColumns.ALBUM,
            MediaStore.Audio.AudioColumns.ARTIST,
            MediaStore.Audio.AudioColumns.ARTIST_ID,
            MediaStore.Audio.AudioColumns.ALBUM_ID,
            MediaStore.Audio.AudioColumns.MIME_TYPE,
            MediaStore.Audio.AudioColumns._ID,
            MediaStore.Audio.AudioColumns.DURATION,
            MediaStore.Audio.AudioColumns.DATA
    )
    override val externalContentURI: Uri
        get() = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    /**
     * Rows come back ordered by the MediaStore title key column.
     */
    override val sortOrder: String
        get() = MediaStore.Audio.AudioColumns.TITLE_KEY

    /**
     * Each filter adds one clause and its args in the same order, so the ? placeholders line up
     * with whereArgs. Clauses are joined with AND, and a query with no filters yields no clauses.
     */
    public override fun generateQueryComponents(
        query: DeviceTrackQuery
    ): QueryComponents {
        val whereClause = mutableListOf<String>()
        val whereArgs = mutableListOf<String>()

        // Supported Types
        query
            ?.supportedTypes
            ?.ifEmpty { null }
            ?.let {
                // One placeholder per type, so three types give IN (?,?,?). An empty list is
                // turned into null above and adds no filter.
                whereClause += "${MediaStore.Audio.AudioColumns.MIME_TYPE} IN (${it.joinToString(",") { "?" }})"
                whereArgs += it.map { type -> type.toString() }
            }

        // Search
        query?.searchString?.let {
            whereClause += "${MediaStore.Audio.AudioColumns.TITLE} LIKE ?"
            // For example, the search string love becomes %love%, which matches it anywhere in the
            // title.
            whereArgs += "%$it%" // Bookended wildcards
        }
        query?.artistId?.let {
            whereClause += "${MediaStore.Audio.AudioColumns.ARTIST_ID}=?"
            whereArgs += it
        }
        query?.albumId?.let {
            whereClause += "${MediaStore.Audio.AudioColumns.ALBUM_ID}=?"
            whereArgs += it
        }
        query?.path?.let {
            whereClause += "${MediaStore.Audio.AudioColumns.DATA}=?"
            whereArgs += it
        }

        return QueryComponents(whereClause.joinToString(" AND "), whereArgs.toTypedArray())
    }

    /**
     * A cached track is returned without a query. Otherwise at most one row is read, and the
     * result is null when the resolver gives no cursor or no rows.
     */
    override suspend fun fetchOrNull(id: URID, forceUpdate: Boolean): Track? {
        // Check for cached value first
        store[id]?.let { return it }

        // The identifier holds the encoded file path, so decoding it gives the DATA value to
        // match.
        val decoded = Track.decodeIdentifier(id.identifier)
        val (selection, selectionArgs) = generateQueryComponents(
                DeviceTrackQuery().path(decoded)
        )
        val cursor = contentResolver.query(externalContentURI, projection, selection, selectionArgs, sortOrder)

        if (cursor == null) return null
        val resource = cursor.use {
            if (it.count <= 0) return null
            it.moveToPosition(0)
            parseResourceFromCursor(it)
        }
        // Done before registering, because the store is keyed by resource.urid.
        setResourceId(resource, id)

        store.register(resource.urid, resource)

        return resource
    }

    override fun parseResourceFromCursor(cursor: Cursor): Track {
        // The value is multiplied by 1000 and rounded, so 2.5 becomes Time(2500); a missing value
        // becomes Time(-1).
        val duration = cursor.getColumnValueAsType<Double>(MediaStore.Audio.AudioColumns.DURATION)
                ?.let { Time((it * 1000).roundToLong()) }
                ?: Time(-1)

        val title = cursor.getColumnValueAsType<String>(MediaStore.Audio.AudioColumns.TITLE)
        val artist = cursor.getColumnValueAsType<String>(MediaStore.Audio.AudioColumns.ARTIST)
        val album = cursor.getColumnValueAsType<String>(MediaStore.Audio.AudioColumns.ALBUM)
        val albumId = cursor.getColumnValueAsType<String>(MediaStore.Audio.AudioColumns.ALBUM_ID)
        // Throws if _ID is null.
        val mediaID = cursor.getColumnValueAsType<String>(MediaStore.Audio.AudioColumns._ID)!!
        // Artwork is keyed by the encoded media id, not by the path.
        val path = Artwork(Track.encodeIdentifier(mediaID))

        return Track(
                title,
                artist,
                album,
                albumId,
                listOf(path),
                duration
        )
    }

    @Throws(FileNotFoundException::class, ClassNotFoundException::class)
    override fun uridForResource(cursor: Cursor): URID {
        // Throws if DATA is null, and a path with no file on disk raises FileNotFoundException.
        // The identifier is the encoded path that fetchOrNull later decodes.
        val decoded = cursor.getColumnValueAsType<String>(MediaStore.Audio.AudioColumns.DATA)!!
        val file = File(decoded)
        if (!file.exists()) throw FileNotFoundException(decoded)
        return URID(
                AppScope.DEVICE,
                Resource.resourceTypeFor(Track::class),
                Track.encodeIdentifier(decoded),
                null
        )
    }

    override fun createQuery(): DeviceTrackQuery = DeviceTrackQuery()
}
