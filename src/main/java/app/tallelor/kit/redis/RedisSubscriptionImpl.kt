/*
 * Holds one channel's subscription. Events are emitted into eventsFlow and read through its
 * read-only events view, and closing passes the channel and this object to the supplied close
 * handler.
 */
package app.tallelor.kit.redis

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class RedisSubscriptionImpl(
    val coroutineScope: CoroutineScope,
    val channel: String,
    private val closeHandler: (String, RedisSubscriptionImpl) -> Unit
) : RedisSubscription {
    override var isClosed: Boolean = false
        private set

    val eventsFlow = MutableSharedFlow<String>()
    override val events: SharedFlow<String> = eventsFlow.asSharedFlow()

    @Synchronized
    override fun close() {
        // The synchronized check-and-set means repeated or concurrent close calls invoke the
        // handler at most once.
        if (isClosed) return
        isClosed = true
        closeHandler.invoke(channel, this)
    }
}
