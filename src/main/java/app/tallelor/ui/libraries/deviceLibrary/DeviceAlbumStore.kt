/*
 * Turns MediaStore album rows into Album resources for the device library, supplying the content
 * URI, columns, sort order, filter building and row parsing that the DeviceStore base works with.
 * To fetch one album, fetchOrNull builds a query on the album id, runs it through the content
 * resolver, parses the first row, gives the album its URID and registers it in the shared store.
 */
package app.tallelor.ui.libraries.deviceLibrary

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

import app.tallelor.kit.libraries.device.query.DeviceAlbumQuery
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artwork
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.util.get


class DeviceAlbumStore(
    override val contentResolver: ContentResolver
) : DeviceStore<Album, DeviceAlbumQuery>() {

    /**
     * The URID joins the device scope, the Album resource type and the row's _id; a null _id
     * throws here.
     */
    override fun uridForResource(cursor: Cursor): URID {
        return URID(
            AppScope.DEVICE,
            Resource.resourceTypeFor(Album::class),
            cursor.get<String>("_id")!!,
        )
    }
    override val externalContentURI: Uri
        get() = MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI

    override val projection: Array<String>
        get() = arrayOf(
            MediaStore.Audio.Albums._ID,
            MediaStore.Audio.Albums.ALBUM,
            MediaStore.Audio.Albums.ARTIST,
            MediaStore.Audio.Albums.ALBUM_ART,
            MediaStore.Audio.Albums.NUMBER_OF_SONGS,
        )

    override val sortOrder: String
        get() = MediaStore.Audio.Albums.ALBUM_KEY

    /**
     * Each filter that is set adds one clause and its argument in the same order, so every ? binds
     * to the matching argument; for example albumId 7 and search "rock" give "... = ? AND ... LIKE
     * ?" with ["7", "%rock%"].
     */
    override fun generateQueryComponents(query: DeviceAlbumQuery): QueryComponents {
        val clauses: MutableList<String> = mutableListOf()
        val args: MutableList<String> = mutableListOf()

        query.albumId?.let {
            clauses.add( "${MediaStore.Audio.Media.ALBUM_ID} = ?" )
            args.add( "$it" )
        }

        query.searchString?.let {
            clauses.add( "${MediaStore.Audio.Media.ALBUM} LIKE ?" )
            // Wildcards on both sides match the search text anywhere in the name.
            args.add( "%${it}%" )
        }

        return QueryComponents(
            clause = clauses.joinToString(" AND "),
            args = args.toTypedArray()
        )
    }

    override suspend fun fetchOrNull(id: URID, forceUpdate: Boolean): Album? {
        // The identifier must parse as a Long; if not, toLong throws before the try below, so the
        // caller sees the exception instead of null.
        val query = DeviceAlbumQuery().albumId(id.identifier.toLong())
        val queryComponent = generateQueryComponents(query)

        return contentResolver.query(
            externalContentURI,
            projection,
            queryComponent.clause,
            queryComponent.args,
            sortOrder
        )?.use { cursor ->
            with(cursor) {
                // A null cursor or an empty result both give null, and use closes the cursor on
                // every return.
                if (count == 0) return null

                // Only the first row is read; any further rows are ignored.
                moveToPosition(0)

                // Any failure while parsing or registering is logged and turned
                // into null instead of being thrown.
                return try {
                    val resource = parseResourceFromCursor(this)

                    val uri = uridForResource(cursor)

                    // The id is set before registering, so the stored album already carries its
                    // URID.
                    setResourceId(resource, uri)

                    store.register(uri, resource)

                    return resource
                } catch (e: Throwable) {
                    Log.w("DeviceAlbumStore", e.toString())
                    null
                }
            }
        }
    }

    override fun parseResourceFromCursor(cursor: Cursor): Album {
        // Missing values fall back to placeholder text, and a missing song count becomes 0.
        val album = cursor.get<String>(MediaStore.Audio.Albums.ALBUM) ?: "Unknown Name"
        val artist = cursor.get<String>(MediaStore.Audio.Albums.ARTIST) ?: "Unknown Artist"
        val numberOfSongs = cursor.get<Int>(MediaStore.Audio.Albums.NUMBER_OF_SONGS) ?: 0
        val id = cursor.get<String>(MediaStore.Audio.Albums._ID)!!
        // The artwork is identified by the album id
        val albumArtwork =  cursor.get<String>(MediaStore.Audio.Albums._ID)!!

        val artworks = listOf(Artwork(albumArtwork))

        return Album(album, artist, numberOfSongs, id, artworks)
    }

    override fun createQuery(): DeviceAlbumQuery {
        return DeviceAlbumQuery()
    }
}
