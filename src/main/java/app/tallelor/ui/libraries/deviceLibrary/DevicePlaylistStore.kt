/*
 * Reads playlists from the Android media store by name. The base class's paged query builds its
 * selection with generateQueryComponents. It then parses each row with parseResourceFromCursor and
 * uridForResource. fetchOrNull repeats that sequence for one row found by _ID and registers the
 * result in the shared store.
 */
package app.tallelor.ui.libraries.deviceLibrary

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log

import app.tallelor.kit.libraries.device.query.DevicePlaylistQuery
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Playlist
import app.tallelor.kit.resources.models.PlaylistItem
import app.tallelor.kit.resources.models.Track


class DevicePlaylistStore(override val contentResolver: ContentResolver): DeviceStore<Playlist, DevicePlaylistQuery>() {
    override val externalContentURI: Uri
        get() = MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI

    override val projection: Array<String> get() = arrayOf(
        MediaStore.Audio.Playlists._ID,
        MediaStore.Audio.Playlists.NAME,
    )
    override val sortOrder: String get() = MediaStore.Audio.Playlists.NAME


    /**
     * Builds AND-joined conditions with ? placeholders and a matching argument list. A search
     * string such as "rock" becomes the argument "%rock%", which matches any name containing it.
     */
    override fun generateQueryComponents(query: DevicePlaylistQuery): QueryComponents {
        val queryComponents = mutableListOf<String>()
        val args = mutableListOf<String>()

        val searchString = query.searchString
        if(searchString != null) {
            queryComponents += "${MediaStore.Audio.Playlists.NAME} LIKE ?"
            args += "%" + searchString + "%"
        }

        return QueryComponents(queryComponents.joinToString(" AND "), args.toTypedArray())
    }

    /**
     * The !! makes a row without an _ID throw, and both fetchOrNull and the base class's fetchBy
     * catch and log that.
     */
    override fun uridForResource(cursor: Cursor) =
        URID(AppScope.DEVICE, Resource.resourceTypeFor(Playlist::class), cursor.getStringColumn(MediaStore.Audio.Playlists._ID)!!)

    /**
     * Only the name column is read, and the other Playlist arguments are fixed values, so playlist
     * items are not loaded here.
     */
    override fun parseResourceFromCursor(cursor: Cursor): Playlist = Playlist(
        cursor.getStringColumn(MediaStore.Audio.Playlists.NAME, "Unknown Name"),
        0,
        mutableListOf<PlaylistItem>()
    )

    override suspend fun fetchOrNull(id: URID, forceUpdate: Boolean): Playlist? {
        // use closes the cursor on every exit, including the early null return when no row has
        // this id.
        contentResolver.query(
            externalContentURI,
            projection,
            "${MediaStore.Audio.Playlists._ID} = ?",
            arrayOf(id.identifier),
            sortOrder
        ).use { cursor ->
            if (cursor == null || !cursor.moveToFirst()) return null

            try {
                val resource = this.parseResourceFromCursor(cursor)
                val trackURID = uridForResource(cursor)

                setResourceId(resource, trackURID)

                this.store.register(trackURID, resource)

                return resource

            }
            catch(exception: Throwable) {
                // A parse or id failure is logged and falls through to return null rather than
                // propagating.
                Log.w("DevicePlaylistStore", exception.toString())
            }
        }

        return null
    }

    override fun createQuery(): DevicePlaylistQuery = DevicePlaylistQuery()
}
