/*
 * Models a named playlist resource whose items reference URIDs, exposing those references and
 * dropping items whose reference has become orphaned.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import com.google.gson.annotations.SerializedName

data class Playlist(
    var name: String,
    @SerializedName("songs") var count: Int,
    var items: MutableList<PlaylistItem>
): Resource() {
    override fun toString(): String {
        return "Playlist(name='$name', songIds=$items)"
    }

    override fun getAllResourceReferences(): List<URID> {
        return items.map { it.value }
    }

    override fun removeOrphanedResourceReference(urid: URID) {
        // Matches are copied first so the list isn't modified while iterated, and remove compares
        // items by key.
        val items = items.filter { it.value == urid }
        for (item in items) {
            this.items.remove(item)
        }
    }
}
