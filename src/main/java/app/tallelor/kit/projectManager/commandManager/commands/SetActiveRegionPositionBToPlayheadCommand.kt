/*
 * Parameterless command whose execute only calls setActiveRegionPositionBToPlayheadCommand on the
 * markup feature; it holds no state.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class SetActiveRegionPositionBToPlayheadCommand() : MarkupCommand() {
    override suspend fun execute() {
        this.markupFeatureOrDie.setActiveRegionPositionBToPlayheadCommand()
    }
}
