/*
 * Models an album as a Resource that holds no references to other resources, identified by name,
 * artist name and id. When the caller gives no id, the secondary constructor builds one from the
 * name using the companion helper.
 */
package app.tallelor.kit.model

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID

class Album(val name: String, val artistName: String, val songCount: Int, var id: String,
            var images: List<Artwork>? = null)
    : Resource()
{
    /**
     * Builds the id from the name, so Album("Blue", "X") gets the id "album-Blue" and a songCount
     * of 0.
     */
    constructor(name: String, artistName: String, songCount: Int = 0, images: List<Artwork>? = null)
        : this(name, artistName, songCount, createUniqueAlbumName(name), images)

    override fun equals(other: Any?): Boolean {
        if (other as? Album != null) {
            // Equality also needs a matching urid from Resource, while songCount and images are
            // ignored.
            return other.name == name && other.artistName == artistName && other.id == id && other.urid == urid
        }
        return false
    }

    override fun removeOrphanedResourceReference(urid: URID) {
        // an album holds no resource references
    }

    override fun getAllResourceReferences(): List<URID> {
        return listOf()
    }

    override fun toString(): String {
        return "Album(name=$name, artistName=$artistName, id=$id)"
    }

    companion object {
        /**
         * A null, empty or whitespace-only name gives an empty string, so all such albums share
         * one id.
         */
        fun createUniqueAlbumName(name: String?): String {
            return if (name != null && name.isNotBlank()) {
                "album-$name"
            } else {
                ""
            }
        }
    }
}
