/*
 * Models an artist as a Resource that holds no references to other resources, identified by name
 * and id. When the caller gives only a name, the id is built from it by the companion helper.
 */
package app.tallelor.kit.model

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

data class Artist(val name: String,
                  val id: String,
                  val numberOfTracks: Int = 0,
                  val numberOfAlbums: Int = 0,
                  var images: List<Artwork>? = null) :
    Resource()
{
    /**
     * Artist("Ada") gets the id "artist-Ada", with both counts at 0 and images set to null.
     */
    constructor(name: String) : this(name, createUniqueArtistName(name))

    override fun equals(other: Any?): Boolean {
        if (other as? Artist != null) {
            return other.name == name && other.id == id && other.urid == urid
        }
        return false
    }

    override fun hashCode(): Int {
        // Hashes only name and id, which equals also checks, so equal artists always get equal
        // hashes.
        return 31 * name.hashCode() + id.hashCode()
    }

    override fun removeOrphanedResourceReference(urid: URID) {
        // an artist holds no resource references
    }

    override fun getAllResourceReferences(): List<URID> {
        return listOf()
    }

    override fun toString(): String {
        return "Artist(name=$name, id=$id)"
    }

    companion object {
        /**
         * A null or blank name gives an empty string rather than a prefixed id.
         */
        fun createUniqueArtistName(name: String?): String {
            return if (name != null && name.isNotBlank()) {
                "artist-$name"
            } else {
                ""
            }
        }
    }
}
