/*
 * Shows a placeholder icon for a resource ID, chosen by the resource's type and app scope. A
 * project is first resolved to its first track. Each time the resource is assigned, a coroutine on
 * the main dispatcher runs updateArtwork. That method reads the current value, looks up the
 * project if needed, and sets the drawable.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.model.Album
import app.tallelor.kit.model.Artist
import app.tallelor.kit.model.StreamedPlaylist
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.R
import app.tallelor.ui.libraries.deviceLibrary.DEVICE

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Deprecated("should be safe to remove this")
class ArtworkView : CircularImageView {
    /**
     * Each assignment launches its own update. Because updateArtwork reads the property when it
     * runs, an update reflects the latest value and not the one that triggered it.
     */
    var resource: URID? = null
        set(value) {
            field = value

            GlobalScope.launch(Dispatchers.Main) {
                updateArtwork()
            }
        }

    /**
     * Both shorter constructors chain down to the three-argument one, with null attributes and
     * defStyle 0.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    companion object {
        data class AppScopeCount(var count: Int, val firstEncountered: URID)
    }

    private suspend fun updateArtwork() {
        // Copied to a local so the null check below still holds for a mutable property.
        val myResource = resource

        if (myResource == null) {
            setImageDrawable(null)
            return
        }

        // A project is shown with the artwork of its first track
        val artworkResource = if (Resource.resourceTypeFor(Project::class) == myResource.type) {
            // A lookup that throws a RuntimeException is treated as a missing project.
            val project = try {
                TallelorKitComponent.resourceManager.get(Project::class, myResource) as Project?
            } catch (e: RuntimeException) {
                null
            }

            // A missing project or an empty track list yields null, which shows the generic song
            // icon.
            project?.tracks?.firstOrNull()

        } else {
            myResource
        }

        if (artworkResource == null) {
            setImageResource(R.drawable.ic_artwork_song)
        } else {
            // Branch conditions are compared in order against the type. Inside each branch, a
            // scope other than the three listed falls back to that type's plain icon.
            val iconId = when (artworkResource.type) {
                Resource.resourceTypeFor(Track::class) -> when (artworkResource.scope) {
                    AppScope.DEVICE -> R.drawable.ic_artwork_song
                    AppScope.APPLE_MUSIC -> R.drawable.ic_artwork_song_applemusic
                    AppScope.SPOTIFY -> R.drawable.ic_artwork_song_spotify
                    else -> R.drawable.ic_artwork_song
                }

                Resource.resourceTypeFor(Artist::class) -> when (artworkResource.scope) {
                    AppScope.DEVICE -> R.drawable.ic_artwork_artist
                    AppScope.APPLE_MUSIC -> R.drawable.ic_artwork_artist_applemusic
                    AppScope.SPOTIFY -> R.drawable.ic_artwork_artist_spotify
                    else -> R.drawable.ic_artwork_artist
                }

                Resource.resourceTypeFor(Album::class) -> when (artworkResource.scope) {
                    AppScope.DEVICE -> R.drawable.ic_artwork_album
                    AppScope.APPLE_MUSIC -> R.drawable.ic_artwork_album_applemusic
                    AppScope.SPOTIFY -> R.drawable.ic_artwork_album_spotify
                    else -> R.drawable.ic_artwork_album
                }

                // Only SPOTIFY gets its own playlist icon here. DEVICE, APPLE_MUSIC and any other
                // scope all use ic_artwork_playlist_applemusic.
                Resource.resourceTypeFor(StreamedPlaylist::class) -> when (artworkResource.scope) {
                    AppScope.DEVICE -> R.drawable.ic_artwork_playlist_applemusic
                    AppScope.APPLE_MUSIC -> R.drawable.ic_artwork_playlist_applemusic
                    AppScope.SPOTIFY -> R.drawable.ic_artwork_playlist_spotify
                    else -> R.drawable.ic_artwork_playlist_applemusic
                }

                else -> R.drawable.ic_artwork_song
            }

            setImageResource(iconId)
        }
    }
}
