/*
 * Creates shared flows of Unit for signalling events. They have no replay or buffer, so each emit
 * waits for the subscribers present at that moment. The flow from emptyEventFlow is typed
 * read-only, and nothing here emits to it.
 */
package app.tallelor.kit.util.kotlinFlow

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

fun mutableEventFlow(): MutableSharedFlow<Unit> = MutableSharedFlow()
fun emptyEventFlow(): SharedFlow<Unit> = MutableSharedFlow()
