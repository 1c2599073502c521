package app.tallelor.kit.util

interface MutableEventRegister<T> : EventRegister<T>, Iterable<T> {

    /**
     * Notifies all registered listeners
     *
     * @param block: Block to be performed with each listener
     */
    fun notify(block: (T) -> Unit)

    /**
     * Like notify, but block may suspend; listeners still run one after another.
     */
    suspend fun notifyAsync(block: suspend (T) -> Unit)

    /**
     * Removes all registered listeners
     */
    fun clearAllListeners()
}
