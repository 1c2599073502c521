/*
 * Nudges the mark selection by a time amount unless auto-looping is enabled in the current
 * project.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.audioEngine.Time

class NudgeSelectionCommand(val amount: Time) : MarkupCommand() {
    override suspend fun execute(): Any? {
        // Reads the project through the global kit component, and the !! throws if there is no
        // project manager.
        val projectManager = TallelorKitComponent.tallelorKit.projectManager!!

        // The selection is left alone while auto-looping is enabled
        return if (!projectManager.project.markup.autoLoopingEnabled) {
            // Returns the nudge result; when auto-looping is on, execute returns null instead.
            markupFeatureOrDie.nudgeSelection(amount)
        } else null
    }
}
