/*
 * Command with no arguments that calls the loop trainer feature's toggleLoopTrainer when executed.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class ToggleLoopTrainerCommand() : LoopTrainerCommand() {
    override suspend fun execute() {
        getLoopTrainerFeatureOrDie().toggleLoopTrainer()
    }
}
