/*
 * Command that, when executed, forwards an enabled flag to the pitch feature's
 * setTransposeEnabled.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class SetTransposeEnabledCommand(
    private val enabled: Boolean
) : PitchCommand() {
    override suspend fun execute() {
        pitchFeatureOrDie.setTransposeEnabled(enabled)
    }
}
