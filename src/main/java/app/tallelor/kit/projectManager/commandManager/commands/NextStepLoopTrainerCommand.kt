/*
 * Advances the loop trainer to its next step, passing true to gotoNext.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class NextStepLoopTrainerCommand: LoopTrainerCommand() {
    override suspend fun execute() {
        getLoopTrainerFeatureOrDie().gotoNext(true)
    }
}
