/*
 * Command that, when executed, forwards a tune value to the pitch feature.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class SetTuneCommand(
    private val tune: Long
) : PitchCommand() {
    override suspend fun execute() {
        pitchFeatureOrDie.setTune(tune)
    }
}
