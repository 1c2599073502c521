package app.tallelor.kit.web

import app.tallelor.kit.TallelorKitComponent2
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.log
import app.tallelor.kit.util.getWeakRef
import com.google.gson.Gson
import com.google.gson.KGson
import java.lang.ref.WeakReference
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest

/**
 * This class has responsibility for communicating with a WebView (via a JavaScript evaluator)
 * asynchronously, thread safely and (if possible) error safely.
 */
open class WebInterface(
    component: TallelorKitComponent2,
    private val setupEvaluator: ((JavaScriptEvaluator) -> Unit)? = null
) : CoroutineScope, AutoCloseable {
    companion object {
        /**
         * Poll interval of the timeout loop. A timed-out call resolves up to about this long after
         * its timeout elapses.
         */
        const val TIMEOUT_DELAY_MS : Long = 100

        /**
         * The lazy instance is shared by all WebInterface instances. serializeNulls keeps null
         * values as explicit null, and disableHtmlEscaping leaves characters like < and &
         * unescaped.
         */
        val gson: KGson by lazy {
            KGson(
                Gson()
                    .newBuilder()
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .setLenient()
                    .create()
            )
        }
    }

    /**
     * The coroutine context for this class and all of its parts.
     */
    final override val coroutineContext: CoroutineContext

    /**
     * The subject wrapping the evaluator property to ensure proper synchronization.
     */
    private val evaluatorSubject: MutableStateFlow<JavaScriptEvaluator?>

    /**
     * The evaluator property.
     */
    private val evaluatorObservable: StateFlow<JavaScriptEvaluator?>

    /**
     * Call registry that maps the registration [Time] and the [JSCallResultImpl] by an [UUID] key.
     * This mapping allows for a [JSCallResultImpl] to be returned back to the call stack
     * when a result is retrieved from the JS function call.
     *
     * A call is kept in the registry until a result is received, a timeout occurs or it is
     * de-registered.
     */
    private val calls: MutableMap<UUID, Pair<Time, JSCallResultImpl<*>>>

    /**
     * Signal (exposed outside of this class) that mirrors the ready state of the retained
     * [JavaScriptEvaluator], and is false if there is no [JavaScriptEvaluator].
     */
    val isReadyFlow: Flow<Boolean>

    @Inject
    lateinit var messageService: MessageService

    init {
        // SupervisorJob keeps a failing child, such as one result delivery, from cancelling the
        // timeout loop or other children.
        this.coroutineContext = Dispatchers.Main + SupervisorJob()
        this.evaluatorSubject = MutableStateFlow(null)
        this.evaluatorObservable = this.evaluatorSubject.asStateFlow()
        this.calls = mutableMapOf()
        // transformLatest drops the previous evaluator's ready flow when a new evaluator is set. A
        // null evaluator yields a single false.
        this.isReadyFlow =
            evaluatorObservable.transformLatest {
                (it?.isReadyFlow ?: flowOf(false)).let {
                    emitAll(it)
                }
            }

        // Injection runs after all fields are assigned. messageService is unusable before this
        // line.
        component.inject(this)
    }

    /**
     * This must stay declared after the init block, because launch needs coroutineContext to be
     * assigned already.
     */
    private val timeoutProcessor: Job = launch {
        while (isActive.and(true)) {
            delay(TIMEOUT_DELAY_MS)
            if (!isActive)
                return@launch
            processCallsForTimeout(this)
        }
    }

    /**
     * The property where a get atomically returns the retained [JavaScriptEvaluator].
     */
    private val evaluator: JavaScriptEvaluator?
        get() = evaluatorSubject.value

    /**
     * Updates the retained [JavaScriptEvaluator] atomically.
     */
    fun setJavaScriptEvaluator(evaluator: JavaScriptEvaluator?) {
        // Atomically updated this class' retained evaluator.
        launch {
            // The order is: detach the old evaluator's callback, run setup on the new one, attach
            // the callback, then publish. Publishing last means observers never see an evaluator
            // whose callback isn't wired yet.
            this@WebInterface.evaluator?.webInterfaceJavaScriptCallback = null
            // Setup runs only for a non-null evaluator.
            setupEvaluator?.let { callback ->
                evaluator?.let { actualEvaluator ->
                    callback(actualEvaluator)
                }
            }
            // The change is applied later on Main, not by the time setJavaScriptEvaluator returns.
            evaluator?.webInterfaceJavaScriptCallback = ::handleAsyncJavaScriptCallback
            this@WebInterface.evaluatorSubject.value = evaluator
        }
    }

    /**
     * Returns a [WeakReference<JavaScriptEvaluator>] atomically from the retained
     * [JavaScriptEvaluator].
     */
    fun getJavaScriptEvaluator(): WeakReference<JavaScriptEvaluator>? =
        evaluator?.getWeakRef()

    /**
     * Builds a JavaScript function call command.
     *
     * @param functionName The function name to call. Note, do not use the double-quote '"' character
     * in the function name or JavaScript syntax errors will occur.
     *
     * @return Returns a [JSCallBuilder] for adding parameters.
     */
    fun <T : Any> buildCall(
        functionName: String
    ): JSCallBuilder<T> {
        // This throws before anything is registered or evaluated.
        if (functionName.contains('"'))
            throw WebInterfaceTargetFormatInvalidException()

        return JSCallBuilderImpl(
            object : CallHandler {
                // This is read on every use, so a builder uses whichever evaluator is retained at
                // that moment, not the one present at build time.
                override val evaluator: JavaScriptEvaluator? get() = this@WebInterface.evaluator

                override val evaluatorObservable: StateFlow<JavaScriptEvaluator?> =
                    this@WebInterface.evaluatorObservable

                override val messageService: MessageService get() =
                    this@WebInterface.messageService

                override fun registerJSCall(result: JSCallResultImpl<*>): UUID =
                    this@WebInterface.registerJSCall(result)

                override fun deregisterJSCall(id: UUID) =
                    this@WebInterface.deregisterJSCall(id)

                override val coroutineContext get() = this@WebInterface.coroutineContext
            },
            functionName
        )
    }

    /**
     * Builds a JavaScript function call command.
     *
     * @param functionName The function name to call. Note, do not use the double-quote '"' character
     * in the function name or JavaScript syntax errors will occur.
     *
     * @param params The parameters for the function.
     *
     * @return Returns a [JSCallBuilder] for adding parameters.
     */
    fun <T : Any> buildCall(
        functionName: String,
        vararg params: Any?
    ): JSCallBuilder<T> =
        buildCall<T>(functionName).params(*params)

    /**
     * Executes a JavaScript call command. If the majority of defaults are OK (or appropriate), this
     * function can be called directly. Otherwise, if more flexibility is desired, call [buildCall] and
     * then configure the [JSCallBuilder] before calling [JSCallBuilder.execute].
     *
     * @param scope The scope to use to launch this call asynchronously, as well as any
     * [JSCallResult.then] or [JSCallResult.onComplete] callbacks.
     *
     * @param functionName The function to call in the JavaScript evaluator.
     *
     * @param params Any params to apply to the call.
     *
     * @return Returns a [JSCallResult] for interfacing with the request.
     */
    suspend inline fun <reified T : Any> call(
        scope: CoroutineScope,
        functionName: String,
        params: Array<out Any?>
    ): JSCallResult<T> =
        buildCall<T>(functionName)
            .params(*params)
            .execute(scope, T::class)

    /**
     * Executes a JavaScript call command with a coroutine suspending function. If the majority of
     * defaults are OK (or appropriate), this function can be called directly. Otherwise, if more
     * flexibility is desired, call [buildCall] and then configure the [JSCallBuilder] before calling
     * [JSCallBuilder.execute].
     *
     * This is an interface that will suspend a coroutine until the call has been made and resolved
     * to completion (or timeout).
     *
     * @param scope The scope to use to launch this call asynchronously, as well as any
     * [JSCallResult.then] or [JSCallResult.onComplete] callbacks.
     *
     * @param functionName The function to call in the JavaScript evaluator.
     *
     * @param params Any params to apply to the call.
     *
     * @return Returns a [Result] wrapping the result class, with the [Result.isSuccess] flag being
     * false if the JavaScript call resulted in a failure or error.
     */
    @Throws(WebInterfaceRequestFailedException::class)
    suspend inline fun <reified T : Any> coCall(
        scope: CoroutineScope,
        functionName: String,
        params: Array<out Any?>
    ): Result<T> = withContext(Dispatchers.Main) {
        // The deferred is completed by whichever of onComplete or onFailure fires. The call then
        // suspends on await until that happens.
        CompletableDeferred<Result<T>>().let { completable ->
            buildCall<T>(functionName)
                .params(*params)
                // Prepare the function call and parameters first, then actually perform the call
                .execute(scope, T::class)
                // A completed call completes the deferred object with a success outcome.
                .onComplete {
                    completable.complete(Result.success(it))
                }.onFailure {
                    // The failure isn't thrown. Instead, the completion result is created as a
                    // failure, with an exception carrying the failure message.
                    completable.complete(
                        Result.failure(
                            WebInterfaceRequestFailedException(it)
                        )
                    )
                }
            // Suspend until the result is available
            completable.await()
        }
    }

    /**
     * Handles an asynchronously returned result from the [JavaScriptEvaluator].
     */
    private fun handleAsyncJavaScriptCallback(requestID: String, result: String, isSuccess: Boolean) {
        // UUID.fromString throws IllegalArgumentException on a malformed id before the registry is
        // touched.
        val callRequestID = UUID.fromString(requestID)
        val call =
            synchronized(calls) {
                // Removing under the lock means only one arrival resolves a call. A second result
                // for the same id falls through to the warning.
                calls.remove(callRequestID)?.second
            } ?:

            //  If the call is null, it already returned from another JavaScript callback,
            //  or it was cancelled by the timeout Job or de-registered.
            return messageService.log(Severity.Warning)
                .tag(this::class.java.simpleName)
                .desc("Received a result for a call that has already been cancelled, handled, or de-registered.")
                .send()

        // The result is delivered on Main, outside the lock.
        launch(Dispatchers.Main) {
            call.onResult(result, isSuccess)
        }
    }

    private suspend fun processCallsForTimeout(scope: CoroutineScope) {
        // Copying under the lock lets the loop below remove entries from the map and run result
        // callbacks without holding the lock.
        val list = synchronized(calls) {
            calls.values.toList()
        }

        val current = Time.now()

        list.forEach {
            if (!scope.isActive)
                return

            // A timeout of zero or less means the call never times out here.
            if (it.second.timeout > Time(0)) {
                // A call times out when the time since registration is negative or exceeds its
                // timeout. For example, a call registered at 10 with timeout 5 and checked at 16
                // has elapsed 6, which is more than 5, so it times out.
                if (!(((current - it.first) >= Time(0)) && ((current - it.first) <= it.second.timeout))) {
                    // Between the snapshot and this point, the JS callback or a de-registration
                    // may already have removed or resolved the call, so those two exceptions are
                    // expected and ignored.
                    try {
                        synchronized(calls) { calls.remove(it.second.requestID) }
                            ?: throw WebInterfaceCallIdentifierNotFoundException()
                        it.second.onResult("timeout:The request has timed out", false)
                    } catch (_: JSCallResultAlreadyResolvedException) {
                        // OK
                    } catch (_: WebInterfaceCallIdentifierNotFoundException) {
                        // OK
                    }
                }
            }
        }
    }

    /**
     * Registers a [JSCallResultImpl] for a call to JavaScript. The [JSCallResultImpl] is ultimately
     * used to return a value, or throw an [Exception] when a call is resolved (either due to the call
     * returning a result successfully, or returning an error condition, or any timeouts occur).
     */
    private fun registerJSCall(
        result: JSCallResultImpl<*>
    ): UUID {
        synchronized(calls) {
            // Ids are regenerated until unused. Doing this inside the lock keeps two registrations
            // from sharing an id.
            var uuid = UUID.randomUUID()
            while (calls.containsKey(uuid)) {
                uuid = UUID.randomUUID()
            }
            // requestID is set before insertion, because the timeout loop reads it from the
            // registered result.
            result.requestID = uuid
            // The registration time is what the timeout check measures against.
            calls[uuid] = Time.now() to result
            return uuid
        }
    }

    /**
     * Removes the call associated with a JavaScript request and asynchronously resolves its
     * [JSCallResultImpl] with a de-registration failure.
     *
     * @param id The identifier for the call to cancel.
     */
    @Throws(WebInterfaceCallIdentifierNotFoundException::class)
    private fun deregisterJSCall(
        id: UUID
    ) {
        synchronized(calls) {
            // A missing id throws, so de-registering an already resolved or timed-out call fails
            // loudly.
            if (!calls.containsKey(id))
                throw WebInterfaceCallIdentifierNotFoundException()

            calls.remove(id)
                ?.let {
                    // onResult runs in a launched coroutine, not under the lock.
                    launch {
                        it.second.onResult(
                            "deregister:The request was deregistered",
                            false
                        )
                    }
                }
        }
    }

    override fun close() {
        // Cancelling the scope's job stops the timeout loop and any result deliveries not yet run.
        cancel()
    }
}
