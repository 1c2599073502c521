package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.TallelorKitComponent

class SetRegionBToPlayheadCommand() : MarkupCommand() {
    /**
     * The !! throws NullPointerException without a project manager; the result is null while auto
     * looping is on.
     */
    override suspend fun execute(): Any? {
        // The loop end only follows the playhead while auto looping is off.
        if (!TallelorKitComponent.tallelorKit.projectManager!!.project.markup.autoLoopingEnabled) {
            return markupFeatureOrDie.setLoopPositionBToPlayheadCommand()
        }
        return null
    }
}
