/*
 * Holds one page of tracks, a count-or-offset value and a next-page URL. Equality and hashing
 * compare the track arrays by content.
 */
package app.tallelor.kit.model

import app.tallelor.kit.resources.models.Track

data class TracksPayload(var tracks: Array<Track>, var totalNumTracksOrOffset: Int?, var nextUrl: String?) {
    /**
     * Computed once at construction, so it reflects the tracks passed in then and does not follow
     * a later reassignment of tracks.
     */
    val isEmpty: Boolean = tracks.isEmpty()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TracksPayload

        if (!tracks.contentEquals(other.tracks)) return false
        if (totalNumTracksOrOffset != other.totalNumTracksOrOffset) return false
        if (nextUrl != other.nextUrl) return false
        return isEmpty == other.isEmpty
    }

    override fun hashCode(): Int {
        var result = tracks.contentHashCode()
        result = 31 * result + (totalNumTracksOrOffset ?: 0)
        result = 31 * result + (nextUrl?.hashCode() ?: 0)
        result = 31 * result + isEmpty.hashCode()
        return result
    }

    companion object {
        fun init(): TracksPayload {
            // Starting payload with no tracks and a count of zero.
            return TracksPayload(arrayOf(), 0, "")
        }
    }
}
