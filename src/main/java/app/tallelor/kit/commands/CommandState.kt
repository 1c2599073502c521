/*
 * Lists the states a queued command can be in: pending, executing, failed or complete.
 */
package app.tallelor.kit.commands

enum class CommandState {
    Pending,
    Executing,
    Failed,
    Complete
}
