/*
 * Turns transport seek lock on, then seeks to the given time, both on the same transport feature
 * instance.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time

class EnableSeekLockCommand(val time: Time) : TransportCommand() {
    override suspend fun execute() {
        val feature = getTransportFeatureOrDie()
        feature.seekLock(true)
        feature.seekTo(time)
    }
}
