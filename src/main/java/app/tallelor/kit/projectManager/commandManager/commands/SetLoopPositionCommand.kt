/*
 * Markup command that sets both loop ends in one call, passing anchorPositionA through (true when
 * omitted), and returns the feature's nullable Time pair unchanged.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time

class SetLoopPositionCommand(
    val positionA: Time,
    val positionB: Time,
    val anchorPositionA: Boolean = true
) : MarkupCommand() {

    override suspend fun execute(): Pair<Time, Time>? {
        return markupFeatureOrDie.setLoopPosition(positionA, positionB, anchorPositionA)
    }
}
