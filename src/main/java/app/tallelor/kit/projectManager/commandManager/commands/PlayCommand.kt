/*
 * Starts playback through the transport feature and returns play's Boolean result.
 */
package app.tallelor.kit.projectManager.commandManager.commands

/**
 * Play
 */
class PlayCommand : TransportCommand() {

    override suspend fun execute(): Boolean {
        return getTransportFeatureOrDie().play()
    }
}
