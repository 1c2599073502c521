/*
 * Command that turns auto looping on through the looping feature.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class EnableAutoLoopingCommand : LoopingCommand() {
    override suspend fun execute() {
        loopingFeatureOrDie.setAutoLooping(true)
    }
}
