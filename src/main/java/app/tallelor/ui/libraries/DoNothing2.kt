/*
 * A suspend callback that ignores its CoroutineContext and does nothing.
 */
package app.tallelor.ui.libraries

import kotlin.coroutines.CoroutineContext

internal val doNothing2: suspend (CoroutineContext) -> Unit = {}
