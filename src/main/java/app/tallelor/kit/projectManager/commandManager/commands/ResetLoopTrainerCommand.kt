/*
 * Resets the loop trainer through its feature, passing true to resetLoopTrainer.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class ResetLoopTrainerCommand : LoopTrainerCommand() {

    override suspend fun execute() {
        getLoopTrainerFeatureOrDie().resetLoopTrainer(true)
    }
}
