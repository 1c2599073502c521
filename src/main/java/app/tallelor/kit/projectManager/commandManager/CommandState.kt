/*
 * Command lifecycle: queued, then executing, then one of three outcomes.
 */
package app.tallelor.kit.projectManager.commandManager

enum class CommandState {
    Queued,
    Executing,
    ExecuteFailed,
    ExecuteSucceeded,
    ExecuteException,
}
