package app.tallelor.atd.viewModel

// Suspending callback that ignores its argument.
object DeleteDemixNoOp {
    /**
     * Returns at once without suspending, so callers continue immediately.
     */
    suspend operator fun invoke(value: Any?) {}
}
