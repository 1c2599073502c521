/*
 * Adapts a Unit continuation into a callback that resumes it, so it may be invoked only once.
 */
package app.tallelor.ui.libraries

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class TempoContinuationResumer(
	private val continuation: Continuation<Unit>
) : (Unit) -> Unit {
	override fun invoke(p: Unit) {
		this.continuation.resume(p)
	}
}
