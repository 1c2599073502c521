/*
 * Command that has the conductor dequeue every song whose URID is in the set.
 */
package app.tallelor.kit.conductor.directive

import app.tallelor.kit.resources.URID

class DequeueSongsCommand(private val urids: Set<URID>) : ConductorCommand() {
    override suspend fun execute(): Any? {
        conductor.dequeue(urids)
        return null
    }
}
