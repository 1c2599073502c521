/*
 * Checks that a loaded song drives the media session and that the session's controls drive the
 * player. The session must go active and report a speed that follows the project's tempo. Its
 * play, stop and previous callbacks must move the transport, and its start must launch a
 * foreground service whose notification has three actions. The callback is private to the manager,
 * so the test reads it by reflection and calls it as the system would. Each step polls with await,
 * because commands reach the session and transport without blocking.
 */
package app.tallelor.viewmodels

import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import app.tallelor.MainComponent
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.projectManager.commandManager.commands.SetTempoCommand
import app.tallelor.media.MediaNotificationService
import app.tallelor.media.MediaSessionManager
import app.tallelor.ui.jobs.await
import app.tallelor.ui.jobs.closeApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    /**
     * JUnit runs this after every test, even one whose assertion failed.
     */
    @After
    fun close() = closeApp()

    /** The media session follows the song and its speed; its controls drive the player; the notification service shows them. */
    @Test
    fun mediaSessionAndNotification() {
        val ui = PlayerApp()
        // The setting is turned on before the song opens, because the final check expects the
        // service to have been started along with the session.
        ui.kit.settings.playbackSettings.showNotification = true
        ui.open(ui.song("Alpha"))
        val sessions = MainComponent.mediaSessionManager
        // sessionToken is read with !! just below, so the session must be active first.
        await { sessions.sessionActive }
        // the session's state, as a lock screen reads it: speed is a rate, 1.0 at normal tempo
        val controller = MediaControllerCompat(ui.context, sessions.sessionToken!!)
        await { controller.playbackState?.playbackSpeed == 1f }
        // The tempo command counts in thousandths, so 1000 is normal speed and 1500 reads back as
        // 1500 / 1000 = 1.5.
        ui.kit.projectManager!!.commandManager.add(SetTempoCommand(1500))
        await { controller.playbackState?.playbackSpeed == 1.5f }
        // the session's callback, as the system calls it for the lock screen and the notification
        val callback = MediaSessionManager::class.java.getDeclaredField("mediaSessionCallback").apply { isAccessible = true }.get(sessions) as MediaSessionCompat.Callback
        callback.onPlay()
        await { ui.transport.playState == TransportAudioEngine.State.Playing }
        // A stop is expected to leave the transport Paused, not in a separate stopped state.
        callback.onStop()
        await { ui.transport.playState == TransportAudioEngine.State.Paused }
        callback.onSkipToPrevious()
        // The song had been playing, so it is past its start; previous must bring it back within
        // the 100 ms that near allows.
        await { ui.near(0.0) }

        // the notification service, started with the session, shows its controls
        val started = shadowOf(ui.context).nextStartedService
        assertEquals(MediaNotificationService::class.java.name, started.component!!.className)
        // The service is rebuilt from the captured intent and run through create and a start
        // command (flags 0, start id 1); the foreground notification is read afterwards.
        val service = Robolectric.buildService(MediaNotificationService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        // Playback is paused after onStop, and the middle action is expected to read Play.
        assertEquals(listOf("Previous", "Play", "Next"), notification.actions.map { it.title.toString() })
    }
}
