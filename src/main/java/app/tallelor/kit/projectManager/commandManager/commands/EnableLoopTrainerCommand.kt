/*
 * Turns the loop trainer on through the first loop trainer feature found.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class EnableLoopTrainerCommand : LoopTrainerCommand() {
    override suspend fun execute() {
        getLoopTrainerFeatureOrDie().setEnabled(true)
    }
}
