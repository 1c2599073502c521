/*
 * Command that turns the loop trainer off through its feature.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class DisableLoopTrainerCommand : LoopTrainerCommand() {
    override suspend fun execute() {
        getLoopTrainerFeatureOrDie().setEnabled(false)
    }
}
