/*
 * Unloads the current project, throwing if none is loaded; its URID is first removed from the
 * queue.
 */
package app.tallelor.kit.conductor.directive

class UnloadDirective: Directive() {

  override suspend fun execute(request: DirectiveRequest): Any? {
    val manager = request.conductor.projectManager ?: throw RuntimeException("No project loaded")

    request.queueManager.remove(manager.project.urid)

    request.conductor.unloadProject()

    return null
  }
}
