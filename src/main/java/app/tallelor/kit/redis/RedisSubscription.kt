/*
 * Declares a closable subscription that exposes its closed state and a shared flow of string
 * events.
 */
package app.tallelor.kit.redis

import kotlinx.coroutines.flow.SharedFlow

interface RedisSubscription : AutoCloseable {
    val isClosed: Boolean
    val events: SharedFlow<String>
}
