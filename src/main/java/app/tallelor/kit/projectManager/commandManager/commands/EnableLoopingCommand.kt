/*
 * Switches looping on and returns the Boolean that setLoopingEnabled reports.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class EnableLoopingCommand : LoopingCommand() {
    override suspend fun execute(): Boolean {
        return loopingFeatureOrDie.setLoopingEnabled(true)
    }
}
