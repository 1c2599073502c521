package app.tallelor.ui.libraries

import kotlinx.coroutines.CompletableDeferred

class AlternateBooleanCallSuccess(
    private val deferred: CompletableDeferred<Result<*>>
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        // complete() returns false once already completed, so only the first outcome counts.
        deferred.complete(Result.success(p1))
    }
}
