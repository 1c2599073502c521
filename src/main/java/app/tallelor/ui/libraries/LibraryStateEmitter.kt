/*
 * Forwards every value of the library's status flow to this collector, suspending until that flow
 * completes.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.libraries.Library
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal suspend inline fun FlowCollector<Any?>.emitLibraryState(library: Library) = emitAll(library.status.flow)
