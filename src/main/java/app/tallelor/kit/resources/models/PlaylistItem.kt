/*
 * Pairs a UUID key with a URID value as a playlist entry.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.resources.URID
import java.util.UUID

open class PlaylistItem(override var key: UUID, override var value: URID): Map.Entry<UUID, URID> {

    override fun hashCode(): Int {
        return key.hashCode()
    }

    /**
     * Identity rests on the key alone, so same-key items with different values are equal.
     */
    override fun equals(other: Any?): Boolean = this === other || (
            javaClass == other?.javaClass && this.key == (other as PlaylistItem).key)

    fun toQueueEntry(): QueueEntry
    {
        return QueueEntry(key, value)
    }
}
