/*
 * A suspend callback that ignores its CoroutineContext and does nothing.
 */
package app.tallelor.ui.libraries

import kotlin.coroutines.CoroutineContext

internal val doNothing10: suspend (CoroutineContext) -> Unit = {}
