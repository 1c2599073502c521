/*
 * Command that, when executed, forwards an enabled flag to the tempo feature's setEnabled.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class SetTempoEnabledCommand(
    private val enabled: Boolean
) : TempoCommand() {
    override suspend fun execute() {
        tempoFeatureOrDie.setEnabled(enabled)
    }
}
