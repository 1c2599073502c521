/*
 * Requests and abandons media audio focus through a single AudioFocusRequest. It turns both its
 * own calls and the system's focus callbacks into one StateFlow of changes. hasFocus, lostFocus
 * and tempLostFocus all read the latest state from that flow, and moveTo is its only writer.
 */
package app.tallelor.media

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.media.AudioFocusControl.State
import app.tallelor.kit.media.from
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the app's audio focus for music playback and reports every focus change as a state flow.
 */
class AudioFocusManager(private val audioManager: AudioManager) : AudioFocusControl,
    AudioManager.OnAudioFocusChangeListener {

    /**
     * Starts as UNDEFINED from UNDEFINED, so every flag is false until the first granted request
     * or callback.
     */
    private val _focusStateFlow = MutableStateFlow(State.UNDEFINED.from(State.UNDEFINED))
    override val focusStateFlow: StateFlow<AudioFocusControl.StateChange> = _focusStateFlow.asStateFlow()

    override val focusState: State get() = _focusStateFlow.value.state
    override val hasFocus: Boolean get() = focusState == State.GAINED
    override val lostFocus: Boolean get() = focusState == State.LOST
    override val tempLostFocus: Boolean get() = focusState == State.TRANSIENT_LOSS

    /**
     * abandonAudioFocusRequest needs the same request object that was passed to requestAudioFocus,
     * which is why it is built once and kept.
     */
    private val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )
        .setOnAudioFocusChangeListener(this)
        .build()

    override fun requestFocus(): Boolean {
        val granted = audioManager.requestAudioFocus(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        if (granted) moveTo(State.GAINED)
        return granted
    }

    /**
     * During a transient loss the request is kept, so the system gives focus back afterwards and
     * playback paused by the loss can resume.
     */
    override fun abandonFocus(): Boolean {
        if (tempLostFocus) return false
        val abandoned = audioManager.abandonAudioFocusRequest(focusRequest) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        if (abandoned) moveTo(State.LOST)
        return abandoned
    }

    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> moveTo(State.GAINED)
            AudioManager.AUDIOFOCUS_LOSS -> moveTo(State.LOST)
            // Ducking is treated like a transient loss. Any other value leaves the state alone.
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> moveTo(State.TRANSIENT_LOSS)
        }
    }

    private fun moveTo(state: State) {
        // Equal states are dropped, so the flow emits only real transitions. For example, GAINED
        // followed by GAINED emits once.
        if (state != focusState) _focusStateFlow.value = state.from(focusState)
    }
}
