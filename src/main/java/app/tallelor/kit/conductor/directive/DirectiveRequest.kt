/*
 * Bundles a request id with the conductor, resource manager and queue manager that a directive's
 * execute works with.
 */
package app.tallelor.kit.conductor.directive

import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.queue.QueueManager
import app.tallelor.kit.resources.ResourceManager
import java.util.UUID

data class DirectiveRequest(
  val id: UUID,
  val conductor: TallelorConductor,
  val resourceManager: ResourceManager,
  val queueManager: QueueManager,
)
