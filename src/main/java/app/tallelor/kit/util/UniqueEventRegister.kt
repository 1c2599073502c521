/*
 * Keeps a set of listeners behind one lock, so a listener registered twice is held once.
 * Notification, membership checks and iteration all work on a copy taken under the lock, so a
 * listener may register or deregister during a notify without disturbing the loop.
 */
package app.tallelor.kit.util

class UniqueEventRegister<T> : MutableEventRegister<T> {

    private val _listeners = mutableSetOf<T>()
    private val _listenersLock = Any()

    override operator fun plusAssign(listener: T) = register(listener)
    override operator fun minusAssign(listener: T) = deregister(listener)

    /**
     * Each read copies the whole set while holding the lock. Callbacks then run on the copy
     * outside the lock, so a slow listener never blocks register or deregister.
     */
    private val listenersSnapshot get() = synchronized(_listenersLock) { _listeners.toList() }

    override fun notify(block: T.() -> Unit) = listenersSnapshot.forEach { it.block() }
    override suspend fun notifyAsync(block: suspend T.() -> Unit) = listenersSnapshot.forEach { it.block() }

    override fun register(listener: T) = synchronized(_listenersLock) { _listeners.add(listener).discard() }
    override fun deregister(listener: T) = synchronized(_listenersLock) { _listeners.remove(listener).discard() }

    override fun clearAllListeners() = synchronized(_listenersLock) { _listeners.clear() }
    override fun hasListener(listener: T): Boolean = listenersSnapshot.contains(listener)

    override operator fun contains(listener: T): Boolean = listenersSnapshot.contains(listener)
    override operator fun iterator(): Iterator<T> = listenersSnapshot.iterator()
}
