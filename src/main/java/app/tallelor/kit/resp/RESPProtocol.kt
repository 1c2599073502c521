package app.tallelor.kit.resp

import android.util.Log
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resp.types.RESPAuth
import app.tallelor.kit.resp.types.RESPBulkError
import app.tallelor.kit.resp.types.RESPBulkErrorException
import app.tallelor.kit.resp.types.RESPHello
import app.tallelor.kit.resp.types.RESPNull
import app.tallelor.kit.resp.types.RESPPush
import app.tallelor.kit.resp.types.RESPSimpleError
import app.tallelor.kit.resp.types.RESPSimpleErrorException
import app.tallelor.kit.resp.types.RESPType
import app.tallelor.kit.resp.types.RESPTypeParser
import app.tallelor.kit.resp.types.asMap
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.SafeJob
import app.tallelor.kit.util.WorkerBreakException
import com.google.common.base.Stopwatch
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class RESPProtocol(
    val pushHandler: suspend (RESPPush) -> Unit,
    val isPushResponse: (RESPPush) -> Boolean,
) : CoroutineScope, AutoCloseable {
    /**
     * SupervisorJob keeps one worker's failure from cancelling the scope.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
    internal val socket = AtomicReference<Socket?>()
    private var host: String? = null
    private var port: Int? = null
    private var auth: RESPAuth? = null

    val isConnected: Boolean
        get() = socket.get().let { it != null && it.isConnected && !it.isClosed }

    private var inputMonitor: Job? by SafeJob()
    private var commandProcessor: Job? by SafeJob()
    internal val currentCommand = AtomicReference<RESPCommand?>(null)
    private val commandLock = Mutex()

    internal lateinit var commandChannel: Channel<RESPCommand>
    internal val pendingCommands = AtomicReference<MutableSet<RESPCommand>>(ConcurrentHashMap.newKeySet())

    internal lateinit var output: OutputStream
    internal lateinit var input: InputStream

    var serverInfo: ServerInfo? = null
        private set

    suspend fun send(value: RESPType): Deferred<RESPType> {
        commandLock.withLock {
            // Reconnecting happens under the lock, so concurrent senders don't open several
            // connections.
            if (!isConnected && !reconnect()) {
                val result = CompletableDeferred<RESPType>()
                result.completeExceptionally(ConnectionFailureException())
                return result
            }
            val cmd = RESPCommand(value)
            pendingCommands.get()
                .add(cmd)
            commandChannel.send(cmd)
            return cmd.result
        }
    }

    suspend fun send(value: Collection<RESPType>): List<Deferred<RESPType>> {
        commandLock.withLock {
            if (!isConnected && !reconnect()) {
                return value.map { CompletableDeferred<RESPType>().apply { completeExceptionally(ConnectionFailureException()) } }
            }
            return value.map {
                val cmd = RESPCommand(it)
                pendingCommands.get()
                    .add(cmd)
                commandChannel.send(cmd)
                cmd.result
            }
        }
    }

    suspend fun reconnect(host: String? = null, port: Int? = null, auth: RESPAuth? = null): Boolean {
        if (isConnected) close()
        // Returns false when no host or port was given and none is stored from an earlier connect.
        return connect(host ?: this.host ?: return false, port ?: this.port ?: return false, auth ?: this.auth)
    }

    suspend fun connect(host: String, port: Int, auth: RESPAuth?) : Boolean {
        // Returns false while already connected and does not replace the live connection.
        if (isConnected) return false
        close()
        this.host = host
        this.port = port
        this.auth = auth

        try {
            // The 5 second limit covers both opening the socket and the HELLO exchange. HELLO
            // error replies and I/O failures close the socket and are thrown to the caller.
            withTimeout(5000L) {
                withContext(Dispatchers.IO) {
                    val connection = Socket()
                    socket.set(connection)
                    connection.connect(InetSocketAddress(host, port), 5000)
                    connection.soTimeout = 5000
                    output = connection.getOutputStream()
                    input = connection.getInputStream()
                }
                RESPHello.send(output, auth, 3)
                when (val hello = RESPType.readObject(input)) {
                    is RESPSimpleError -> throw RESPSimpleErrorException(hello)
                    is RESPBulkError -> throw RESPBulkErrorException(hello)
                    else -> {
                        // Only keys that are RESPTypeParser values are kept. A reply that is not a
                        // map leaves serverInfo null.
                        serverInfo = hello.asMap()
                            ?.let { map -> map.value ?: emptyList() }
                            ?.mapNotNull { pair -> (pair.first as? RESPTypeParser<*>)?.dataString()
                                ?.let { it to pair.second }
                            }
                            ?.toMap()
                            ?.let { ServerInfo(it) }
                    }
                }
                socket.get()?.soTimeout = 0
            }
        } catch (ex: TimeoutCancellationException) {
            ALog.e(this::class, ex)
            withContext(Dispatchers.IO) { socket.getAndSet(null)?.close() }
            return false
        } catch (ex: SocketTimeoutException) {
            ALog.e(this::class, ex)
            withContext(Dispatchers.IO) { socket.getAndSet(null)?.close() }
            return false
        } catch (ex: Exception) {
            socket.getAndSet(null)?.close()
            throw ex
        }

        // A null serverInfo means the handshake gave no usable map, so the socket is closed and
        // false is returned.
        if (serverInfo != null) {
            inputMonitor = inputProcessor(input)
            // Channel() is a rendezvous channel, so send() suspends under commandLock until the
            // processor takes the command. It must exist before commandProcessor() starts
            // receiving.
            commandChannel = Channel()
            commandProcessor = commandProcessor()
            // Connecting succeeds only if the server reports protocol 3.
            return serverInfo?.protocol == 3
        }
        withContext(Dispatchers.IO) { socket.getAndSet(null)?.close() }
        return false
    }

    override fun close() {
        // The workers are cancelled before the socket closes, so the failed read that the close
        // causes finds its worker cancelled.
        coroutineContext.cancelChildren()
        if (isConnected)
            socket.getAndSet(null)?.close()
        // Children are cancelled first, so this cleanup coroutine is launched afterwards and
        // survives. It runs asynchronously because close() cannot suspend, and clearCommands needs
        // commandLock; the commands it fails are taken now, so none sent on a newer connection
        // before it runs is failed with them.
        val pending = pendingCommands.getAndSet(ConcurrentHashMap.newKeySet())
        val current = currentCommand.getAndSet(null)
        launch { clearCommands(pending, current) }
        inputMonitor = null
        commandProcessor = null
        if (::commandChannel.isInitialized) commandChannel.close()
    }

    private fun commandProcessor(): Job = launch {
        try {
            while (isActive) {
                try {
                    val cmd = commandChannel.receive()
                    val sw = Stopwatch.createStarted()
                    currentCommand.set(cmd)
                    // Once current, the command leaves the pending set, and clearCommands fails it
                    // through currentCommand instead.
                    pendingCommands.get()
                        .remove(cmd)
                    cmd.value.write(output)
                    // Only one command is in flight at a time. The input processor completes its
                    // result, and a timeout fails this command and closes the connection.
                    withTimeout(3000L) { cmd.result.await() }
                    sw.stop()
                    val time = Time(sw.elapsed(TimeUnit.MICROSECONDS))
                    ALog.d(this@RESPProtocol::class, "${cmd.id}: ${"%5.1f".format(time.microseconds / 1.0E+3)}ms ${cmd.value.toSimpleString()}")
                } catch (ex: TimeoutCancellationException) {
                    ALog.e(this@RESPProtocol::class, "Command Timed Out\n${Log.getStackTraceString(ex)}")
                    currentCommand.getAndSet(null)
                        ?.result
                        ?.completeExceptionally(ex)
                    close()
                    throw WorkerBreakException()
                } catch (ex: Exception) {
                    // Any other failure closes the connection and ends this worker; a worker that
                    // close() cancelled leaves the connection alone, as it may be a newer one.
                    ALog.e(this@RESPProtocol::class, "Socket failure\n${Log.getStackTraceString(ex)}")
                    if (isActive) close()
                    throw WorkerBreakException()
                } finally {
                    // close() already cleared the current command of a worker that it cancelled,
                    // and a newer connection's command may stand there by now.
                    if (isActive) currentCommand.set(null)
                }
            }
        } catch (ex: WorkerBreakException) {
            // the worker stops after the connection was closed
        }
    }

    private fun inputProcessor(input: InputStream): Job = launch {
        try {
            while (isActive) {
                try {
                    // push messages are handed off; anything else answers the current command
                    var line: RESPType = RESPNull()
                    while (isActive) {
                        line = RESPType.readObject(input)
                        // Pushes that isPushResponse accepts are treated as replies to the current
                        // command. All other pushes go to pushHandler, and reading continues.
                        if (line is RESPPush && !isPushResponse(line))
                            pushHandler.invoke(line)
                        else
                            break
                    }
                    // A reply arriving while no command is current is dropped.
                    currentCommand.get()
                        ?.result
                        ?.complete(line)
                } catch (ex: Exception) {
                    ALog.e(this@RESPProtocol::class, ex)
                    if (isActive) close()
                    throw WorkerBreakException()
                }
            }
        } catch (ex: WorkerBreakException) {
            // the worker stops after the connection was closed
        }
    }

    private suspend fun clearCommands(pending: Set<RESPCommand>, current: RESPCommand?) = commandLock.withLock {
        val ex = ConnectionClosedException()
        // close() swapped a fresh set in, so commands added after that point are not failed.
        pending
            .forEach {
                if (it.result.isCompleted.not())
                    it.result.completeExceptionally(ex)
            }
        current
            ?.result
            ?.takeIf { it.isCompleted.not() }
            ?.completeExceptionally(ex)
    }
}
