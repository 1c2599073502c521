/*
 * Reads artist rows from the Android MediaStore audio artists table through a ContentResolver and
 * turns them into Artist models, filling in the URI, projection, sort order and parsing hooks that
 * the DeviceStore base uses. fetchOrNull queries a single row by _ID, parses it, builds its URID
 * from the same row, attaches that URID and registers the resource, and returns null when the row
 * is missing or any step throws. generateQueryComponents turns a DeviceArtistQuery's search string
 * into a selection and its arguments.
 */
package app.tallelor.ui.libraries.deviceLibrary

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import app.tallelor.kit.libraries.device.query.DeviceArtistQuery
import app.tallelor.kit.model.Artist
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track

class DeviceArtistStore(override val contentResolver: ContentResolver) :
    DeviceStore<Artist, DeviceArtistQuery>() {
    override val externalContentURI: Uri = MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI

    override val projection = arrayOf(
        MediaStore.Audio.Artists._ID,
        MediaStore.Audio.Artists.ARTIST,
        MediaStore.Audio.Artists.NUMBER_OF_TRACKS,
        MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
    )

    override val sortOrder = MediaStore.Audio.Artists.ARTIST_KEY

    override suspend fun fetchOrNull(id: URID, forceUpdate: Boolean): Artist? {
        // The _ID is passed as a bound argument rather than spliced into the SQL, so an identifier
        // such as "42" gives the selection "_id = ?" with the argument "42".
        val cursor = contentResolver.query(
            externalContentURI, projection, "${MediaStore.Audio.Artists._ID} = ?", arrayOf(id.identifier), sortOrder
        )

        // use closes the cursor on every exit path, including the early return below, and a null
        // cursor makes the whole call return null.
        return cursor?.use { musicCursor ->
            if (!musicCursor.moveToFirst()) {
                // This return leaves fetchOrNull itself, not only the lambda; this is allowed
                // because use is inline.
                return null
            }

            try {
                val resource = this.parseResourceFromCursor(musicCursor)

                // A null _ID throws here and ends in the catch returning null.
                val urid = uridForResource(musicCursor)
                setResourceId(resource, urid)
                store.register(urid, resource)

                resource
            } catch (e: Throwable) {
                // Every Throwable is logged and turned into null, so callers see a failed parse
                // the same way as a missing row.
                Log.w("DeviceArtistStore", e.toString())

                null
            }
        }
    }

    /**
     * All four columns are in the projection, so getColumnIndex finds each one here. A null ARTIST
     * becomes "Unknown Name" and a null _ID throws.
     */
    override fun parseResourceFromCursor(cursor: Cursor): Artist {
        val artistName = cursor.getString(
            cursor.getColumnIndex(MediaStore.Audio.Artists.ARTIST)
        )
        val artistID = cursor.getString(
            cursor.getColumnIndex(MediaStore.Audio.Artists._ID)
        ) ?: throw InvalidMediaStoreColumnIDException()
        val numberTracks = cursor.getInt(
            cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_TRACKS)
        )
        val numberAlbums = cursor.getInt(
            cursor.getColumnIndex(MediaStore.Audio.Artists.NUMBER_OF_ALBUMS)
        )

        val artist = Artist(
            name = artistName ?: "Unknown Name",
            id = artistID,
            numberOfTracks = numberTracks,
            numberOfAlbums = numberAlbums
        )

        return artist
    }

    override fun createQuery() = DeviceArtistQuery()

    override fun generateQueryComponents(query: DeviceArtistQuery): QueryComponents {
        val selections = mutableListOf<String>()
        val selectionArguments = mutableListOf<String>()

        // With searchString "bea" this gives the selection "artist LIKE ?" and the argument
        // "%bea%". Without a search string, both the selection and the argument array are empty.
        query.searchString?.let {
            selections.add("${MediaStore.Audio.Artists.ARTIST} LIKE ?")
            selectionArguments.add("%${it}%")
        }

        val selection = selections.joinToString(separator = " AND ")

        return QueryComponents(
            selection,
            selectionArguments.toTypedArray()
        )
    }

    /**
     * Repeats the _ID null check from parseResourceFromCursor, so the URID identifier is the same
     * _ID string that the Artist gets.
     */
    override fun uridForResource(cursor: Cursor): URID {
        val artistID = cursor.getString(
            cursor.getColumnIndex(MediaStore.Audio.Artists._ID)
        ) ?: throw InvalidMediaStoreColumnIDException()

        return URID(
            AppScope.DEVICE,
            Resource.resourceTypeFor(Artist::class),
            artistID,
        )
    }
}
