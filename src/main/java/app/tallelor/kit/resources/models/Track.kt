/*
 * Holds a track's title, artist, album, artwork and duration as a resource that refers to no other
 * resources. Its urid identifier is URL-safe Base64 text, and path decodes that text into a UTF-8
 * string on every read. Tracks sort by title, artist and album, then by urid. Equality needs the
 * same concrete class, urid and the same three text fields. The companion's encode and decode
 * functions use the same Base64 flags, so decoding an encoded string returns it unchanged.
 */
package app.tallelor.kit.resources.models

import android.util.Base64
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Artwork
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import java.nio.charset.Charset
import java.util.Objects

/**
 * title, artist and album are mutable vars that also feed equals and hashCode, so changing one
 * while the track sits in a hash-based collection changes its hash.
 */
public open class Track(
    public var title: String?,
    public var artist: String?,
    public var album: String?,
    public var albumId: String? = null,
    public var images: List<Artwork>? = null,
    public var duration: Time = Time(-1)
) : Resource(), Comparable<Track> {

    override fun getAllResourceReferences(): List<URID> = emptyList()

    public override fun removeOrphanedResourceReference(urid: URID) {}

    public val path: String
        get() = decodeIdentifier(this.urid.identifier)

    public override fun toString(): String {
        return "Track(title=${title} artist=${artist}, album=${album}, albumId=$albumId, images=$images, urid=$urid)";
    }

    /**
     * A null field compares as an empty string, so a track with a null title sorts before one
     * titled "A".
     */
    public override fun compareTo(other: Track): Int {
        val compareTitle = (title ?: "").compareTo((other.title ?: ""))
        if (compareTitle != 0) {
            return compareTitle
        }

        val compareArtist = (artist ?: "").compareTo(other.artist ?: "")
        if (compareArtist != 0) {
            return compareArtist
        }

        val compareAlbum = (album ?: "").compareTo((other.album ?: ""))
        if (compareAlbum != 0) {
            return compareAlbum
        }

        return urid.compareTo(other.urid)
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because the runtime classes must match exactly, an instance of a subclass of this open
        // class never equals a plain Track.
        if (this@Track::class != other?.let { it::class }) return false

        other as Track

        if (urid != other.urid) return false

        if (title != other.title) return false
        if (artist != other.artist) return false
        if (album != other.album) return false

        return true
    }

    public override fun hashCode(): Int {
        return Objects.hash(
            super.hashCode(),
            title,
            artist,
            album
        )
    }

    public companion object {
        public fun encodeIdentifier(path: String): String {
            // No padding, no wrapping and the URL-safe alphabet keep '=', line breaks, '+' and '/'
            // out of the result; toByteArray uses UTF-8, which matches the decoder.
            return Base64.encodeToString(path.toByteArray(), Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)!!
        }

        public fun decodeIdentifier(identifier: String): String {
            // Android's Base64.decode throws IllegalArgumentException on malformed input, so a bad
            // identifier also makes path throw.
            return Base64.decode(identifier, Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE)!!.toString(Charset.forName("UTF-8"))
        }
    }
}
