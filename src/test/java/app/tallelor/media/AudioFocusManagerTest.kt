/*
 * Checks how the audio focus manager tracks focus, using Robolectric's shadow AudioManager.
 * `systemSays` delivers a focus change to the listener of the last request the manager made, as
 * the system would. One test covers a transient loss and regain. The other covers a permanent loss
 * followed by a refused request.
 */
package app.tallelor.media

import android.content.Context
import android.media.AudioManager
import app.tallelor.kit.media.AudioFocusControl.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AudioFocusManagerTest {
    private val audioManager = RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val focus = AudioFocusManager(audioManager)
    /**
     * Needs an earlier `requestFocus`, since only a made request has a listener to call.
     */
    private fun systemSays(change: Int) =
        shadowOf(audioManager).lastAudioFocusRequest.listener.onAudioFocusChange(change)

    /** A call takes focus for a while (the engine pauses), then gives it back (the engine resumes). */
    @Test
    fun transientLossKeepsTheRequestUntilFocusComesBack() {
        assertTrue(focus.requestFocus())
        assertEquals(State.GAINED, focus.focusState)

        systemSays(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT)
        assertTrue(focus.tempLostFocus)
        // The engine's pause abandons focus; the request must stay, or the system never gives it back.
        assertFalse(focus.abandonFocus())

        systemSays(AudioManager.AUDIOFOCUS_GAIN)
        // The flow's value keeps the state before the latest change, so the regain is seen to come
        // from TRANSIENT_LOSS.
        assertEquals(State.TRANSIENT_LOSS, focus.focusStateFlow.value.prevState)
        assertEquals(State.GAINED, focus.focusStateFlow.value.state)
    }

    /** A permanent loss is reported as LOST; a refused request leaves the state alone. */
    @Test
    fun permanentLossAndRefusedRequest() {
        focus.requestFocus()
        systemSays(AudioManager.AUDIOFOCUS_LOSS)
        assertTrue(focus.lostFocus)

        // The shadow answers the next request with failure. The state must stay LOST rather than
        // change.
        shadowOf(audioManager).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED)
        assertFalse(focus.requestFocus())
        assertTrue(focus.lostFocus)
    }
}
