/*
 * Base for commands run with a DirectiveRequest, optionally returning a result.
 */
package app.tallelor.kit.conductor.directive

abstract class Directive {
  abstract suspend fun execute(request: DirectiveRequest): Any?
}
