/*
 * Maps each URID from upstream to the Library held under its scope in the conductor's resource
 * manager.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.libraries.Library
import app.tallelor.kit.resources.URID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LibraryFlow (
    private val upstream: Flow<URID?>,
    private val conductor: TallelorConductor,
) : Flow<Library?> {
    override suspend fun collect(collector: FlowCollector<Library?>) {
        upstream.collect { songUrid ->
            collector.emit(songUrid?.let {
                // A null URID, or a scope whose resource isn't a Library, emits null instead of
                // failing.
                conductor.resourceManager.get(it.scope) as? Library?
            })
        }
    }
}
