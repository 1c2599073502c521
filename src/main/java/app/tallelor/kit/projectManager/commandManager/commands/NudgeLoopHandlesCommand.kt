/*
 * Shifts the loop handles by the given time amount through the first markup feature.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time

class NudgeLoopHandlesCommand(val amount: Time) : MarkupCommand() {
    override suspend fun execute() {
        markupFeatureOrDie.nudgeLoopHandles(amount)
    }
}
