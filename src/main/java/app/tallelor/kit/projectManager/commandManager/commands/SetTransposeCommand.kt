/*
 * Command that, when executed, forwards a transpose value to the pitch feature.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class SetTransposeCommand(
    private val transpose: Long
) : PitchCommand() {
    override suspend fun execute() {
        pitchFeatureOrDie.setTranspose(transpose)
    }
}
