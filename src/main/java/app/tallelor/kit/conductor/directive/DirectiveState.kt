/*
 * Directive lifecycle: queued, executing, then failed or succeeded.
 */
package app.tallelor.kit.conductor.directive

enum class DirectiveState {
  Queued,
  Executing,
  ExecuteFailed,
  ExecuteSucceeded,
}
