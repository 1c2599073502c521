/*
 * Command that toggles looping on the looping feature and returns the Boolean that toggleLooping
 * gives back.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class ToggleLoopingEnabledCommand : LoopingCommand() {
    override suspend fun execute(): Boolean {
        return loopingFeatureOrDie.toggleLooping()
    }
}
