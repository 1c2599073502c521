/*
 * Command that turns looping off and returns the looping feature's Boolean result.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class DisableLoopingCommand : LoopingCommand() {
    override suspend fun execute(): Boolean {
        return loopingFeatureOrDie.setLoopingEnabled(false)
    }
}
