/*
 * Command that, when executed, forwards a tempo value to the tempo feature.
 */
package app.tallelor.kit.projectManager.commandManager.commands

class SetTempoCommand(
    private val tempo: Long
) : TempoCommand() {
    override suspend fun execute() {
        tempoFeatureOrDie.setTempo(tempo)
    }
}
