/*
 * Command that, when executed, forwards an enabled flag to the pitch feature's setTuneEnabled.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class SetTuneEnabledCommand(
    private val enabled: Boolean
) : PitchCommand() {
    override suspend fun execute() {
        pitchFeatureOrDie.setTuneEnabled(enabled)
    }
}
