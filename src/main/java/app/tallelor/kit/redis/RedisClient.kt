package app.tallelor.kit.redis

import android.util.Log
import app.tallelor.kit.resp.RESPProtocol
import app.tallelor.kit.resp.types.RESPArray
import app.tallelor.kit.resp.types.RESPAuth
import app.tallelor.kit.resp.types.RESPPush
import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.resp.types.RESPTypeParser
import app.tallelor.kit.resp.types.asBoolean
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.abandon
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RedisClient(host: String, port: Int, username: String? = DEFAULT_USER, password: String? = "") : RedisClientCommands, CoroutineScope, AutoCloseable {

    companion object {

        private const val DEFAULT_USER = "default"

    }

    /**
     * Host the client is connected to, or will be connected to
     */
    var host: String = host
        private set

    /**
     * Port the client is connected via
     */
    var port: Int = port
        private set

    /**
     * Username of the current client connection, if any
     */
    var username: String? = username
        private set

    /**
     * Password of the current client connection, if any
     */
    var password: String? = password
        private set

    /**
     * Currently selected database
     */
    var selectedDatabase: Int = 0
        private set

    /**
     * Connected status of the TCP socket to the Redis server
     */
    val isConnected: Boolean get() = resp.isConnected

    /**
     * SupervisorJob keeps one failing child from cancelling the others and the client scope.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    private val resp: RESPProtocol = RESPProtocol(::pushHandler, ::isPushResponse)

    private val channelLock: Mutex = Mutex()
    private val channels: MutableMap<String, MutableList<RedisSubscriptionImpl>> = mutableMapOf()

    /**
     * Connects to the Redis server and waits for a connection to be confirmed.
     *
     * If the TCP socket is already connected, then this function returns *true*.
     *
     * A non-null host or port replaces the stored one before connecting.
     *
     * Otherwise the result of the connection attempt is returned.
     *
     * @return Boolean
     */
    @Suppress("UNUSED")
    suspend fun connect(hostOverride: String? = null, portOverride: Int? = null): Boolean = withSelf {

        if (isConnected)
            return@withSelf true

        if (hostOverride != null)
            this@RedisClient.host = hostOverride

        if (portOverride != null)
            this@RedisClient.port = portOverride

        // A null username means no AUTH is sent on connect. A null password is sent as an empty
        // string.
        val auth = username?.let { RESPAuth(it, password.orEmpty()) }

        return@withSelf resp.connect(this@RedisClient.host, this@RedisClient.port, auth)

    }

    /**
     * Closes the TCP socket and all channel or message receivers associated to this client
     */
    @Suppress("UNUSED")
    override fun close() {

        // Pending launched work, such as removeChannel jobs, is cancelled before the socket
        // closes.
        coroutineContext.cancelChildren(CancellationException("RedisClient has been closed"))

        resp.close()

        // The receivers are copied before the map is cleared. A removeChannel call for them then
        // finds no entry and returns without sending UNSUBSCRIBE.
        val subscriptions = synchronized(channels) { channels.values.toList().also { channels.clear() } }

        subscriptions.forEach { s ->

            s.forEach { it.close() }

        }

    }

    /**
     * Sends the specified command to the Redis server and assigns the response to it
     *
     * @param command RedisCommand<T>
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> send(command: RedisCommand<T>) {
        command.assignResult(resp.send(command.getRequestObject()))

    }

    /**
     * Sends all of the commands in the array to the Redis server, and assigns each
     * response to the command at the same position.
     *
     * @param commands [RedisCommand<*>]
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun send(commands: Array<RedisCommand<*>>) {

        // Replies come back in request order. The index ties each reply to the command at the same
        // position.
        val deferred = resp.send(commands.map { it.getRequestObject() })

        deferred.forEachIndexed { index, d ->
            commands[index].assignResult(d)
        }

    }

    override suspend fun auth(username: String, password: String): Boolean {

        this.username = username
        this.password = password

        // With no connection, the credentials are only stored for the next connect, and true is
        // returned without checking them.
        if (!resp.isConnected)
            return true

        val command = AuthCommand(username, password)

        send(command)

        return command.result.await()

    }

    /**
     * Subscribes to a name channel and returns a RedisSubscription if successful, or *null* if an error occurs.
     *
     * @param channel Name of channel to subscribe
     * @return RedisSubscription if success, or *null*.
     */
    override suspend fun subscribe(channel: String): RedisSubscription? = channelLock.withLock @Suppress("UNCHECKED_CAST") {

        // The server is already subscribed to this channel, so no SUBSCRIBE is sent. The new
        // receiver shares the existing server subscription.
        if (channels.containsKey(channel))
            RedisSubscriptionImpl(this@RedisClient, channel, ::removeChannel).also { synchronized(channels) { channels[channel]!!.add(it) } }
        else {

            val deferred = resp.send(RESPPush.from("SUBSCRIBE", channel))

            // A failed or cancelled reply is logged and treated as no response, so subscribe
            // returns null instead of throwing.
            val result = runCatching {
                deferred.await()
            }.onFailure {
                ALog.println(Log.WARN, RedisClient::class.java.canonicalName ?: RedisClient::class.java.simpleName, Log.getStackTraceString(it))
            }.getOrNull()
            val response = (result as? RESPPush)?.value

            if (response != null) {

                // The server confirms with a push whose first two elements are "subscribe" and the
                // channel name. Any other reply returns null, and the channel is not recorded.
                if ((response[0] as? RESPTypeParser<*>)?.dataString() == "subscribe" && (response[1] as? RESPTypeParser<*>)?.dataString() == channel) {

                    RedisSubscriptionImpl(this@RedisClient, channel, ::removeChannel).also { synchronized(channels) { channels[channel] = mutableListOf(it) } }

                } else
                    null

            } else
                null

        }

    }

    /**
     * Handles PUSH response data from the Redis server
     *
     * @param data Push response data from the server
     */
    @Suppress("UnusedReceiverParameter", "UNCHECKED_CAST")
    private suspend fun pushHandler(data: RESPPush) {

        val original = (data as? RESPArray)?.value ?: emptyList()

        // mapNotNull drops any element that is not a string type before destructuring, so the
        // three names take the first three string values. A list shorter than three throws here.
        val (type, channel, message) = original.mapNotNull { (it as? RESPTypeParser<*>)?.dataString() }

        when (type) {

            "message" -> {

                // A message for a channel with no local receivers is dropped.
                val channelListeners = synchronized(channels) { channels[channel]?.toList() } ?: return

                channelListeners.forEach {
                    it.eventsFlow.emit(message)
                }

            }

            "pmessage" -> {

                //Channel contains pattern for pmessage
                println("REDIS PMESSAGE: ($channel) $message")

            }
            "smessage" -> {

                println("REDIS SMESSAGE: ($channel) $message")

            }

        }

    }

    /**
     * This handler test is determines whether a PUSH response is a response from actions taken to the server.
     * For example, a PUSH response that indicates it is subscribing or unsubscribing to a channel will be waiting
     * for a response instead of being collected as a received message from the server.
     *
     * If this method returns *true* the PUSH response will become eligible to be collected and associated
     * with the specific request call tied to the response.
     *
     * For example, if a call is made to subscribe to a channel, this method will become eligible to be received as
     * as the matching response to the request. Otherwise, it will be collected as a messaged via [pushHandler].
     *
     * @param data Push response data from the server
     * @return Whether the response should be collected as the result to a request call
     */
    @Suppress("UNCHECKED_CAST")
    private fun isPushResponse(data: RESPPush): Boolean {
        // Only subscribe and unsubscribe acknowledgements count as replies to a pending request.
        // Every other push, including "message", is passed to pushHandler.
        val type = (data.value ?: return false)[0] as? RESPTypeParser<*> ?: return false
        return type.dataString() in listOf("subscribe", "psubscribe", "ssubscribe", "unsubscribe", "punsubscribe", "sunsubscribe")
    }

    private class AuthCommand(val username: String, val password: String): RedisCommand<Boolean>() {

        override fun getRequestObject(): RESPType =
            command(RedisCommands.AUTH, username, password) as RESPType

        override fun transform(result: RESPType): Boolean = result.expectOK()

    }

    /**
     * This is launched rather than suspended so that a non-suspending caller can trigger it. The
     * work still runs under channelLock, in order with subscribe.
     */
    private fun removeChannel(channel: String, subscription: RedisSubscriptionImpl) {

        launch(Dispatchers.IO) {

            channelLock.withLock {

                //First we need to check if the channel exists, and the sender is subscribed
                val subscriptions = channels[channel] ?: return@launch

                //Next, we will attempt to remove the current sender, and return if it doesn't belong to the collection
                if (!synchronized(channels) { subscriptions.remove(subscription) })
                    return@launch

                //Finally, if the collection has no more senders listening to it, then we will unsubscribe from it
                if (subscriptions.count() == 0) {

                    // The entry is removed before UNSUBSCRIBE is sent, so a subscribe that comes
                    // in afterwards sends its own SUBSCRIBE.
                    synchronized(channels) { channels.remove(channel) }

                    //Send unsubscribe call to the socket; a failed reply is ignored.
                    val deferred = resp.send(RESPPush.from("UNSUBSCRIBE", channel))
                    val result: Boolean? = runCatching {
                        deferred.await()
                    }.getOrNull()?.asBoolean()?.value

                }

            }

        }.abandon()

    }

    /**
     * Runs the block on the client's own context, so connect always runs on Dispatchers.IO under
     * the client job.
     */
    private suspend inline fun <R> withSelf(noinline block: suspend CoroutineScope.() -> R): R =
        withContext(coroutineContext, block)

}
