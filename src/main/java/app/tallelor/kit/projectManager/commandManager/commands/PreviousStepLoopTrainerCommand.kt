/*
 * Moves the loop trainer to its previous step, passing true to gotoPrevious.
 */
package app.tallelor.kit.projectManager.commandManager.commands

/**
 * PreviousStep
 */
class PreviousStepLoopTrainerCommand : LoopTrainerCommand() {

    override suspend fun execute() {
        getLoopTrainerFeatureOrDie().gotoPrevious(true)
    }
}
