/*
 * Markup command that sets the loop's A position and returns the feature's result, a nullable Time
 * pair, unchanged.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time

class SetLoopPositionACommand(val position: Time) :
    MarkupCommand() {

    override suspend fun execute(): Pair<Time, Time>? {
        return this.markupFeatureOrDie.setLoopPositionA(position)
    }
}
