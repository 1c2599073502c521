/*
 * Runs commands one at a time from a bounded channel on a background coroutine and reports each
 * outcome through an observable per command. add wraps a command in a QueueItem and sends it to
 * the channel. beginProcessing must run first, because it creates the channel and starts the loop
 * that receives items and calls process. process gives the command the current feature list,
 * executes it, records its final state and emits a CommandResult; exceptions are also published on
 * exceptions. close closes the channel and then closes every feature that implements Closeable.
 */
package app.tallelor.kit.projectManager.commandManager

import app.tallelor.kit.projectManager.features.Feature
import app.tallelor.kit.util.ALog
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.Closeable
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException

class CommandManager(
        private val emitScheduler: Scheduler,
        private val executeScheduler: Scheduler
) : AutoCloseable {
    private lateinit var queue: Channel<QueueItem>

    private val _features: BehaviorSubject<List<Feature>> = BehaviorSubject.createDefault(listOf())
    val featuresObservable = _features.hide()!!
    /**
     * Holds the latest list passed to setFeatures and starts as an empty list.
     */
    val features get() = _features.value!!

    private val _exceptions = PublishSubject.create<CommandError>()
    val exceptions = _exceptions.hide().observeOn(emitScheduler)!!

    fun addAll(vararg commands: Command): List<Observable<CommandResult>> {
        return commands.map { add(it) }
    }

    fun addAll(commands: Collection<Command>): List<Observable<CommandResult>> {
        return commands.map { add(it) }
    }

    fun add(command: Command): Observable<CommandResult> {
        val item = QueueItem(command, emitScheduler)

        // UNDISPATCHED runs the send on the calling thread, so the item enters the channel at once
        // when there is room; when the channel is full, the send suspends instead of blocking the
        // caller.
        GlobalScope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                queue.send(item)
            } catch (e: ClosedSendChannelException) {
                // Once the channel is closed, the command fails at once with ExecuteFailed and the
                // exception message as its data.
                item.emitResult(CommandState.ExecuteFailed, e.localizedMessage)
            }
        }

        return item.resultEmitter
    }

    override fun close() {
        stopProcessing()

        for (feature in features) {
            if (feature is Closeable) {
                feature.close()
            }
        }
    }

    internal fun beginProcessing() {
        // With a capacity of 100, a 101st waiting item suspends its sender until the loop receives
        // an item.
        queue = Channel(100)

        GlobalScope.launch {
            while (true) {
                val item = try {
                    queue.receive()
                } catch (e: ClosedReceiveChannelException) {
                    break
                } catch (e: CancellationException) {
                    break
                }

                process(item)

                if (!isActive) break
            }
        }
    }

    internal fun setFeatures(features: List<Feature>) {
        _features.onNext(features)
    }

    internal fun stopProcessing() {
        // Items already in the channel are still received after closing; once it is empty, receive
        // throws ClosedReceiveChannelException and the loop ends.
        queue.close()
    }

    private suspend fun process(queueItem: QueueItem) {
        val command = queueItem.command
        var data: Any? = null


        command.state = CommandState.Executing

        try {
            // The command sees the feature list as it is when it executes, not as it was when the
            // command was added.
            command.features = features
            data = command.execute()
            command.state = CommandState.ExecuteSucceeded
        } catch (e: Exception) {
            // The exception message replaces any data, so subscribers get ExecuteException with
            // the error text.
            data = e.localizedMessage
            command.state = CommandState.ExecuteException

            ALog.e(this::class.java.canonicalName, "Exception while running command: $command", e)
            _exceptions.onNext(
                    CommandError(
                            command::class,
                            e::class,
                            e.localizedMessage
                    ))
        }

        queueItem.emitResult(command.state, data)
    }

    data class CommandError(
            val command: KClass<*>,
            val exception: KClass<*>,
            val message: String?
    )
}
