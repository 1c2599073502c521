/*
 * Declares a library of projects that can also add and remove resources. It defines the sort keys
 * and their string forms, and a stream that signals when project resources change.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project

import io.reactivex.Observable

interface ProjectLibrary : Library, MutableResourceProvider {
    enum class SortId(val value: String) {
        Title("title"),
        Created("created"),
        LastPlayed("last-played"),
        Duration("duration"),
        BPM("bpm"),
        Artist("artist"),
        Album("album"),
        Key("key");

        override fun toString(): String = value

        companion object {
            /**
             * The lookup map is built once from each entry's string value, and matching is
             * case-sensitive: "bpm" gives BPM, while "BPM" or "Bpm" throws
             * EnumConstantNotPresentException.
             */
            private val values = entries.associateBy { it.value }
            fun fromString(str: String): SortId =
                values[str] ?: throw EnumConstantNotPresentException(SortId::class.java, "Invalid Order: $str")
        }
    }

    /**
     * Each branch starts with true, so a subscriber first receives true twice. It then gets true
     * for every added or removed batch with at least one key of the Project resource type, and
     * batches without one are dropped.
     */
    val resourcesModified: Observable<Boolean>
        get() =
            resourcesAdded.filter { map -> map.keys.parallelStream().anyMatch { urid -> Resource.resourceTypeFor(Project::class) == urid.type } }.map { true }.startWith(true)
                .mergeWith(resourcesRemoved.filter { map -> map.keys.parallelStream().anyMatch { urid -> Resource.resourceTypeFor(Project::class) == urid.type } }.map { true }.startWith(true)) ?: Observable.just(true)
}
