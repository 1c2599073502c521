/*
 * Tracks a library's connection lifecycle and exposes it to callers. Status holds the current
 * State and mirrors every change into both an RxJava BehaviorSubject and a coroutine StateFlow, so
 * either API sees the same sequence of states. Status.Mutable wraps caller-supplied connect,
 * disconnect and reconnect blocks in state transitions, and turns exceptions into ConnectResult
 * failures. The state can be saved to and restored from SharedPreferences under a key built from
 * primaryScope. The companion helper suspends until the library that owns a track's scope settles.
 */
package app.tallelor.kit.libraries

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.ALog
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

interface Library: ResourceProvider {
    val localizedName: String

    enum class State {
        DISCONNECTED, CONNECTED, CONNECTING, DISCONNECTING
    }

    /**
     * Outsiders can only read Status; only Mutable can set value. Both subject and mutableFlow
     * start at default, so subject.value is never null and the `!!` cannot fail.
     */
    open class Status protected constructor(default: State) {
        protected val subject: BehaviorSubject<State> = BehaviorSubject.createDefault(default)
        open val value: State get() =
            subject.value!!

        protected val mutableFlow = MutableStateFlow(default)
        val observer: Observable<State> get() = subject
        val flow: StateFlow<State> get() = mutableFlow.asStateFlow()

        /**
         * BehaviorSubject replays its latest item, so the handler runs at once with the current
         * state and then again on every later change.
         */
        fun subscribe(handler: (State) -> Unit): Disposable =
            observer.subscribe { state ->
                handler(state)
            }

        override fun toString() = "P{$value}"
        override fun hashCode() = value.hashCode()
        /**
         * Equality and hashCode use only the current state, so both results change whenever value
         * is set.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || this::class !== other::class) return false
            other as Status
            return value == other.value
        }

        /**
         * Unlike the Any? overload, this overload does not check the class, so a Mutable and a
         * plain Status with the same state compare equal.
         */
        fun equals(other: Status?): Boolean {
            if (this === other) return true
            if (other == null) return false
            return value == other.value
        }

        /**
         * Allows `status.equals(State.CONNECTED)`, which is true only while the value is
         * CONNECTED.
         */
        fun equals(other: State?): Boolean {
            if (other == null) return false
            return value == other
        }

        class Mutable(default: State, private val debugTag: String): Status(default) {
            override var value: State
                get() = super.value
                set(state) {
                    // The subject is updated before the flow, so Rx subscribers run synchronously
                    // before flow collectors can see the new value.
                    subject.onNext(state)
                    ALog.println(
                        Log.DEBUG,
                        javaClass.canonicalName ?: javaClass.simpleName,
                        "$debugTag setting Library.status.value state = $state"
                    )
                    // The flow is updated synchronously, in the same order as `value` and
                    // `observer`.
                    mutableFlow.value = state
                }
            /**
             * Refuses only when already CONNECTED. For a successful block, the states go
             * DISCONNECTED → CONNECTING → CONNECTED. If the block throws, the state returns to
             * DISCONNECTED and the failure's error is the exception's toString().
             */
            suspend fun connecting(block: suspend () -> Unit): ConnectResult {
                if (value == State.CONNECTED) {
                    return ConnectResult.failure("already connected")
                }

                try {
                    value = State.CONNECTING
                    block()
                    value = State.CONNECTED
                    return ConnectResult.success()
                } catch (e: Exception) {
                    ALog.println(
                        Log.ERROR,
                        javaClass.canonicalName ?: javaClass.simpleName,
                        "Failed to connect\n${Log.getStackTraceString(e)}"
                    )
                    value = State.DISCONNECTED
                    return ConnectResult.failure(e)
                }
            }
            /**
             * Returns false without running the block when already DISCONNECTED. Otherwise the
             * finally clause ensures DISCONNECTED even if the block throws; in that case the
             * exception propagates and `true` is never returned.
             */
            suspend fun disconnecting(block: suspend () -> Unit): Boolean {
                if (value == State.DISCONNECTED) {
                    return false
                }
                value = State.DISCONNECTING
                try {
                    block()
                } finally {
                    value = State.DISCONNECTED
                }
                return true
            }
            /**
             * Used as `reconnecting().onDisconnect { … }.onConnect { … }`. No state changes and no
             * block runs until onConnect is called, and the current state is checked only at that
             * point.
             */
            suspend fun reconnecting(): Disconnect {
                return object : Disconnect {
                    override suspend fun onDisconnect(disconnectBlock: suspend () -> Unit): Disconnect.Connect {
                        return object : Disconnect.Connect {
                            override suspend fun onConnect(connectBlock: suspend () -> Unit): ConnectResult {
                                // When already DISCONNECTED, the disconnect block is skipped and
                                // this behaves exactly like connecting.
                                if (value == State.DISCONNECTED) {
                                    return connecting(connectBlock)
                                }
                                try {
                                    value = State.DISCONNECTING
                                    disconnectBlock()
                                    value = State.DISCONNECTED
                                    value = State.CONNECTING
                                    connectBlock()
                                    value = State.CONNECTED
                                    return ConnectResult.success()
                                } catch (e: Exception) {
                                    ALog.println(
                                        Log.ERROR,
                                        javaClass.canonicalName ?: javaClass.simpleName,
                                        "Failed to reconnect\n${Log.getStackTraceString(e)}"
                                    )
                                    // An exception from either block ends in DISCONNECTED, even if
                                    // it was thrown after the disconnect step succeeded.
                                    value = State.DISCONNECTED
                                    return ConnectResult.failure(e)
                                }
                            }
                        }
                    }
                }
            }
            interface Disconnect {
                suspend fun onDisconnect(disconnectBlock: suspend () -> Unit): Connect
                interface Connect {
                    suspend fun onConnect(connectBlock: suspend () -> Unit): ConnectResult
                }
            }

        }

    }
    /**
     * Callers tell outcomes apart with `is Success` or `is Failure`; each call creates a new
     * anonymous object.
     */
    interface ConnectResult {
        interface Success : ConnectResult
        interface Failure : ConnectResult {
            val error: String
        }

        companion object {
            fun success(): Success = object : Success {}
            fun failure(error: String): Failure = object : Failure {
                override val error: String = error
            }

            fun failure(exception: Exception): Failure = object : Failure {
                override val error: String = exception.toString()
            }
        }
    }

    enum class DisconnectReason {
        USER_INITIATED,
        RECONNECT,
        APP_SHUTDOWN,
        LOST_CREDENTIALS
    }

    val status: Status
    val lastConnectionError: String?
    val alwaysConnect: Boolean

    val sharedPreferences: SharedPreferences

    /**
     * Including primaryScope in the key gives each library its own entry; the value stored is the
     * enum constant's name.
     */
    fun persistState(state: State) {
        sharedPreferences.edit {
            putString("library-${primaryScope}-state", state.toString())
        }
    }

    /**
     * Falls back to DISCONNECTED when the key is absent. enumValueOf throws
     * IllegalArgumentException if the stored string is not a State name.
     */
    fun persistedState(): State = enumValueOf(
        sharedPreferences.getString("library-${primaryScope}-state", State.DISCONNECTED.toString())
            ?: State.DISCONNECTED.toString()
    )

    /**
     * The ConnectResult from connect is discarded here, so a failed reconnection is not reported
     * to the caller.
     */
    suspend fun reconnect() {
        disconnect(DisconnectReason.RECONNECT)
        connect()
    }

    /**
     * Attempts a connection to this library.
     */
    fun connect(): ConnectResult

    /**
     * Starts a disconnection from this library.
     */
    suspend fun disconnect(reason: DisconnectReason)


    companion object {
        // These are the settled states; CONNECTING and DISCONNECTING are transitional.
        val ResolutionStatuses = listOf(State.CONNECTED, State.DISCONNECTED)

        suspend fun waitOnAssociatedLibrary(
            resourceManager: ResourceManager,
            track: URID
        ) {
            val scope = track.scope
            // Returns immediately if no Library provides the track's scope.
            val library = resourceManager.getProvider(ResourceProvider::class, scope) as? Library ?: return

            var ref: Disposable? = null
            if (library.status.value !in ResolutionStatuses) {
                // Because the observer replays the current state on subscribe, a transition that
                // happens between the check above and this subscription is still seen. take(1)
                // ensures the continuation is resumed only once.
                suspendCoroutine { continuation ->
                    ref = library.status.observer
                        .filter { it in ResolutionStatuses }
                        .take(1)
                        .subscribe {
                            continuation.resume(Unit)
                        }
                }
            }

            // ref is assigned inside the suspendCoroutine block, so it is available here to
            // release the subscription after resuming.
            ref?.dispose()
        }
    }

    object DefaultScope : CoroutineScope {
        /**
         * SupervisorJob keeps one failing child coroutine from cancelling the others launched in
         * this scope.
         */
        override val coroutineContext = Dispatchers.Default + SupervisorJob()
    }
}
