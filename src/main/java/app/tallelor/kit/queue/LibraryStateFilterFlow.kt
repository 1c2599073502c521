/*
 * Wraps a flow of library states so each collection passes the source's values through a
 * ConnectedStateFilter around the downstream collector.
 */
package app.tallelor.kit.queue

import app.tallelor.kit.libraries.Library
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LibraryStateFilterFlow(
  private val source: Flow<Library.State>,
) : Flow<Library.State> {
  override suspend fun collect(collector: FlowCollector<Library.State>) {
    source.collect(ConnectedStateFilter(collector))
  }
}
