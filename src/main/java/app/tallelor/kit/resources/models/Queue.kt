/*
 * Keeps queue entries as an ordered list of key/URID pairs and exposes it as a MutableList by
 * delegation, adding reference tracking for the Resource base and a Gson adapter. Deserializing
 * reads only the entries field and skips any other. Serializing always writes that field, even
 * when the queue is empty.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import com.google.gson.KTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.util.UUID

/**
 * The play queue as a resource: its entries in play order. Stored as {"entries":[[key, urid], ...]}.
 */
@JsonAdapter(Queue.Adapter::class)
class Queue(private val entries: MutableList<QueueEntry> = mutableListOf()) : Resource(), MutableList<QueueEntry> by entries {

    /**
     * to is the index in the list after removal. For example, move(0, 2) on [a,b,c,d] gives
     * [b,c,a,d].
     */
    fun move(from: Int, to: Int) = entries.add(to, entries.removeAt(from))

    fun containsValue(urid: URID) = entries.any { it.value == urid }

    /**
     * LinkedHashSet keeps play order, and duplicate keys collapse to one.
     */
    fun keySet() = entries.mapTo(LinkedHashSet()) { it.key }

    override fun getAllResourceReferences(): List<URID> = entries.map { it.value }

    override fun removeOrphanedResourceReference(urid: URID) {
        // Every entry that points to the orphaned URID is removed, so a URID queued twice
        // disappears from both places.
        entries.removeAll { it.value == urid }
    }

    override fun toString() = "Queue(entries=$entries)"

    class Adapter : KTypeAdapter<Queue>() {
        override fun JsonReader.deserialize(): Queue {
            val queue = Queue()
            beginObject()
            while (hasNext()) {
                if (nextName() != "entries") { skipValue(); continue }
                beginArray()
                while (hasNext()) {
                    beginArray()
                    // Each pair is read as key, then URID. A malformed UUID makes UUID.fromString
                    // throw and aborts the whole read.
                    queue.add(QueueEntry(UUID.fromString(nextString()), URID.parse(nextString())))
                    endArray()
                }
                endArray()
            }
            endObject()
            return queue
        }

        override fun JsonWriter.serialize(value: Queue): JsonWriter {
            beginObject().name("entries").beginArray()
            value.forEach { beginArray().value(it.key.toString()).value(it.value.toString()).endArray() }
            return endArray().endObject()
        }
    }
}
