/*
 * Base for commands run against the conductor; its three lateinit fields stay unset until
 * ConductorCommandManager assigns them before execution.
 */
package app.tallelor.kit.conductor.directive

import app.tallelor.kit.commands.Command
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.queue.QueueManager
import app.tallelor.kit.resources.ResourceManager

abstract class ConductorCommand : Command {
    lateinit var conductor: TallelorConductor
    lateinit var queueManager: QueueManager
    lateinit var resourceManager: ResourceManager
}
