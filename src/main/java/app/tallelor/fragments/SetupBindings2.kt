package app.tallelor.fragments

/** Wraps a plain `(Boolean) -> Unit` so it can be called as a suspend function. */
private class SetupBindings2(private val receiver: (Boolean) -> Unit) {
    /**
     * Never actually suspends; the receiver runs synchronously in the calling coroutine.
     */
    suspend operator fun invoke(value: Boolean) {
        receiver(value)
    }
}
