/*
 * Command that turns auto looping off through the looping feature.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class DisableAutoLoopingCommand : LoopingCommand() {
    override suspend fun execute() {
        loopingFeatureOrDie.setAutoLooping(false)
    }
}
