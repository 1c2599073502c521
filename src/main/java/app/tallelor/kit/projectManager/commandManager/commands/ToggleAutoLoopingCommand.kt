/*
 * Command with no arguments that calls the looping feature's toggleAutoLooping when executed.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class ToggleAutoLoopingCommand : LoopingCommand() {
    override suspend fun execute() {
        loopingFeatureOrDie.toggleAutoLooping()
    }
}
