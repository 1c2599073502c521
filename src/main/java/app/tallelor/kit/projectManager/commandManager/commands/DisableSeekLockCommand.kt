/*
 * Command that releases the seek lock on the transport feature; with a non-null time it seeks
 * there first, otherwise the position stays as it is.
 */
package app.tallelor.kit.projectManager.commandManager.commands

import app.tallelor.kit.audioEngine.Time

class DisableSeekLockCommand(val time: Time?) : TransportCommand() {
    override suspend fun execute() {
        val feature = getTransportFeatureOrDie()
        time?.let { feature.seekTo(it) } // Seek before disabling seek lock
        feature.seekLock(false)
    }
}
