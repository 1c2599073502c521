/*
 * Builds a JavaScript call from a target name and a parameter list, then sends it through the
 * first evaluator that reports ready. The call's parameters are serialized with Gson, a pending
 * result is registered with the CallHandler, and the evaluator runs the call through the page's
 * WebInterface.executeTarget. execute resumes with that pending JSCallResult as soon as the call
 * is sent, not with a parsed value. The builder is also the ValueCallback for the evaluation, so
 * onReceiveValue reads the immediate reply and reads the pendingResult that execute set.
 */
package app.tallelor.kit.web

import android.webkit.ValueCallback
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.log
import java.security.InvalidParameterException
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest

class JSCallBuilderImpl<T : Any>(
    private val api: CallHandler,
    private val target: String,
) : JSCallBuilder<T>, ValueCallback<String>
{
    private val paramList = mutableListOf<Any?>()
    /**
     * Stays at -1 unless timeout() is called; that value is passed through unchanged and becomes
     * -1000 microseconds.
     */
    private var timeoutMillis: Long = -1

    private lateinit var pendingResult: JSCallResult<T>
    private var cont: CancellableContinuation<JSCallResult<T>>? = null
    override var executed: Boolean = false
        private set

    override fun param(value: Any?) = apply { paramList.add(value) }
    override fun params(vararg value: Any?) = apply { paramList.addAll(value) }

    override fun timeout(timeoutMillis: Long): JSCallBuilder<T> = apply { this.timeoutMillis = timeoutMillis }

    fun cancel() {
        cont?.cancel()
    }

    /**
     * Stores the continuation so that cancel() can cancel the suspended call.
     */
    override suspend fun execute(scope: CoroutineScope, parser: (String) -> T): JSCallResult<T> = suspendCancellableCoroutine { thisCont ->
        this.cont = thisCont

        scope.launch(Dispatchers.Main) {

            // Takes only the first non-null evaluator, then waits for its isReadyFlow to emit
            // true; every later true emission also reaches collect.
            api.evaluatorObservable
                .filterNotNull()
                .take(1)
                .transformLatest { evaluator ->
                    emitAll(evaluator.isReadyFlow.filter { it }.map { evaluator })
                }
                .collect { evaluator ->

                    if (!isActive) return@collect
                    // Repeated ready emissions must not send the call twice or resume the
                    // continuation a second time.
                    if (executed) return@collect

                    // For example, params "a" and 2 give ["a",2], so code becomes target("a",2),
                    // used only as the recorded request.
                    val json = WebInterface.gson.gson.toJson(paramList)
                    // strip the surrounding array brackets to get an argument list
                    val paramsJson = json.substring(1, json.length - 1)
                    val code = "$target($paramsJson)"
                    // For example, timeoutMillis 1500 becomes 1,500,000 microseconds, which is 1.5
                    // seconds.
                    val ms = timeoutMillis * 1000
                    val timeout = Time.microseconds(ms)
                    pendingResult = JSCallResultImpl(
                        originalRequest = code,
                        timeout = timeout,
                        parser = parser,
                    )
                    // The returned id lets executeTarget link its reply to this registered result.
                    val id = api.registerJSCall(pendingResult as JSCallResultImpl<T>)
                    evaluator.evaluateJavascript(
                        "app_tallelor_kit_web.WebInterface.executeTarget(" +
                                "\"$id\"," +
                                "\"$target\"," +
                                "$json" +
                                ")",
                        this@JSCallBuilderImpl
                    )
                    executed = true

                    thisCont.resume(pendingResult)
                }
        }
    }

    override fun onReceiveValue(data: String) {
        // A "null" reply means no immediate status, so nothing is reported.
        if (data == "null") return

        // the reply has the form "<status>:<message>"; a negative status means no immediate failure
        val message = WebInterface.gson.gson.fromJson(data, String::class.java)
            ?: throw InvalidParameterException(data)
        // For example, the reply "\"2:boom\"" decodes to 2:boom, giving status 2 and error "boom".
        val pos = message.indexOf(':')
        val code = message.substring(0, pos)
        val status = code.toInt()
        val error = message.substring(pos+1)
        if (status >= 0) {
            api.deregisterJSCall(pendingResult.requestID)

            // The status is used as an ordinal into ErrorStatus.
            val errorStatus = ErrorStatus.entries[status]
            api.messageService.log(Severity.Error)
                .title("JS Call Failed Immediately")
                .desc("JS Call failed immediately with the following error: (${errorStatus}) $error")
                .tag(this::class.java.simpleName)
                .send()

            // Completes the pending result on the main dispatcher with the full message and false.
            api.launch(Dispatchers.Main) {
                (pendingResult as JSCallResultImpl<T>).onResult(message, false)
            }
        }
    }
}
