/*
 * Pairs a command with a subject that carries its result to subscribers.
 */
package app.tallelor.kit.projectManager.commandManager

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

data class QueueItem(
        val command: Command,
        val emitScheduler: Scheduler
) {
    /**
     * A BehaviorSubject replays its latest result, so an observer that subscribes after execution
     * still receives it.
     */
    private val resultSubject = BehaviorSubject.create<CommandResult>()
    val resultEmitter = resultSubject.hide().subscribeOn(emitScheduler)!!

    fun emitResult(state: CommandState, data: Any? = null): CommandResult {
        val result = CommandResult(command, state, data)
        this.resultSubject.onNext(result)

        return result
    }
}
