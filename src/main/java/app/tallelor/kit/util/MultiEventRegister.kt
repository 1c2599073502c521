/*
 * Keeps listeners in a list in registration order and runs a block on each in that order; the
 * operators and both lookup methods delegate to register, deregister and that list.
 */
package app.tallelor.kit.util

class MultiEventRegister<T> : MutableEventRegister<T> {

    /**
     * Duplicates are kept: registering twice notifies twice, and deregister removes only the first
     * match.
     */
    private val _listeners = mutableListOf<T>()

    override fun plusAssign(listener: T) {
        register(listener)
    }

    override fun minusAssign(listener: T) {
        deregister(listener)
    }

    override fun notify(block: (T) -> Unit) {
        for (listener in _listeners) {
            block(listener)
        }
    }

    /**
     * Each suspending block finishes before the next listener runs.
     */
    override suspend fun notifyAsync(block: suspend (T) -> Unit) {
        for (listener in _listeners) {
            block(listener)
        }
    }

    override fun register(listener: T) {
        _listeners.add(listener)
    }

    override fun deregister(listener: T) {
        _listeners.remove(listener)
    }

    override fun clearAllListeners() {
        _listeners.clear()
    }

    override fun hasListener(listener: T) = _listeners.contains(listener)

    override fun contains(listener: T) = _listeners.contains(listener)

    override fun iterator(): Iterator<T> {
        return _listeners.iterator()
    }
}
