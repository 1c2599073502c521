/*
 * Asks the conductor to dequeue the given set of URIDs when executed, returning null.
 */
package app.tallelor.kit.conductor.directive

import app.tallelor.kit.resources.URID

class DequeueDirective(private val urids: Set<URID>): Directive() {

  override suspend fun execute(request: DirectiveRequest): Any? {
    request.conductor.dequeue(urids)
    return null
  }
}
