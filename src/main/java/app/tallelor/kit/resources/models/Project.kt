/*
 * Models a project resource: track metadata, an ordered list of track URIDs with a primary-track
 * index, and nested transport, settings, markup and loop-trainer models. Each observable setter
 * stores the value and then passes its property reference to notify. The primary-track flow is
 * built from the flows for the index and for the track list. The synchronized setters and orphan
 * removal keep the index pointing at a valid track wherever they can. Lookups still fall back to
 * the first track when the index is out of range.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.PrimaryTrackNotFoundException
import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.model.Markup
import app.tallelor.kit.model.Transport
import app.tallelor.kit.model.settings.ProjectSettings
import app.tallelor.kit.model.trainer.LoopTrainer
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.asFailure
import app.tallelor.kit.util.asSuccess
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import java.util.Date

class Project(
    projectName: String,
    trackTitle: String?,
    trackArtist: String?,
    trackAlbum: String?,
    tracks: List<URID>,
) : Resource() {
    var projectName = projectName
        set(value) {
            field = value
            notify(Project::projectName)
        }

    var trackTitle = trackTitle
        set(value) {
            field = value
            notify(Project::trackTitle)
        }
    var trackArtist = trackArtist
        set(value) {
            field = value
            notify(Project::trackArtist)
        }
    var trackAlbum = trackAlbum
        set(value) {
            field = value
            notify(Project::trackAlbum)
        }

    var primaryTrackIndex: Int = 0
        private set(value) {
            field = value
            notify(Project::primaryTrackIndex)
        }

    var associatedDemixID: String? = null
        set(value) {
            field = value
            notify(Project::associatedDemixID)
        }

    var lastPlayedDate: Date? = null
        set(value) {
            field = value
            notify(Project::lastPlayedDate)
        }

    var createdDate: Date = Date()

    var tracks: List<URID> = tracks
        private set(value) {
            field = value
            notify(Project::tracks)
        }

    /**
     * Throws PrimaryTrackNotFoundException only when the track list is empty, because the optional
     * lookup below already falls back to the first track.
     */
    val primaryTrack: URID
        get() = getPrimaryTrackOptional() ?: throw PrimaryTrackNotFoundException(this)

    fun getPrimaryTrackOptional(): URID? {
        // For example, with tracks [a, b] and index 5 this yields a; with no tracks it yields
        // null.
        return tracks.getOrNull(primaryTrackIndex) ?: tracks.firstOrNull()
    }

    /**
     * Whenever either source emits, this re-reads primaryTrack, so an emission while the list is
     * empty throws inside the flow.
     */
    fun getPrimaryTrackFlow(): Flow<URID> = combine(
        flowFor(Project::primaryTrackIndex),
        flowFor(Project::tracks),
    ) { _, _ -> primaryTrack }

    fun getTrackScope(): AppScope {
        return when (associatedDemixID) {
            // Reads primaryTrack, so a project without a demix ID and without tracks throws here.
            null -> primaryTrack.scope
            else -> AppScope.DEMIX
        }
    }

    @Synchronized
    fun safeSetPrimaryTrackIndex(index: Int): Result<URID> {
        // Indices -1 or tracks.size return a failure and leave the state unchanged.
        if (index !in tracks.indices) return IndexOutOfBoundsException().asFailure()
        // Assigning only on a change avoids calling notify for an index that stays the same.
        if (primaryTrackIndex != index) {
            primaryTrackIndex = index
        }
        return tracks[index].asSuccess()
    }

    @Synchronized
    fun safeSetTrackList(newTracks: List<URID>) {
        // The tracks are replaced before the index is checked, so between the two notifications
        // the old index may exceed the new list; getPrimaryTrackOptional then falls back to the
        // first track.
        tracks = newTracks

        if (tracks.isEmpty() || primaryTrackIndex >= tracks.size)
            primaryTrackIndex = 0
    }

    var notes: String? = null
        set(value) {
            field = value
            notify(Project::notes)
        }

    var transport: Transport = Transport()

    var settings: ProjectSettings = ProjectSettings()

    var markup: Markup = Markup()

    var loopTrainer: LoopTrainer = LoopTrainer()
        get() {
            if(field == null) field = LoopTrainer()
            return field
        }

    override fun getAllResourceReferences(): List<URID> =
        tracks + markup.markSets + markup.regions

    /**
     * The branches are exclusive: a URID found in tracks is not also removed from the markup
     * lists.
     */
    override fun removeOrphanedResourceReference(urid: URID) {
        if (tracks.contains(urid)) {
            val removedIndex = tracks.indexOf(urid)
            tracks = tracks - urid
            // With tracks [a, b, c] and index 2, removing a gives [b, c] and index 1, which still
            // points at c; removing the primary track itself leaves the index on the following
            // track.
            if (removedIndex < primaryTrackIndex) primaryTrackIndex -= 1
        } else if (urid in markup.markSets) {
            markup.markSets = markup.markSets.filter { it != urid }
        } else if (urid in markup.regions) {
            markup.regions = markup.regions.filter { it != urid }
        }
    }
}
