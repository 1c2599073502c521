/*
 * Observable playback state. Each public property's setter stores the value first and then calls
 * notify with its own property reference, so observers that read the property see the new value.
 */
package app.tallelor.kit.model

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine

class Transport: RxObject() {

    var playheadPosition: Time = Time(-1)
        set(value) {
            field = value
            notify(Transport::playheadPosition)
        }

    var duration: Time = Time(-1)
        set(value) {
            field = value
            notify(Transport::duration)
        }
    var volume: Long = -1
        set(value) {
            field = value
            notify(Transport::volume)
        }

    var playState: TransportAudioEngine.State = TransportAudioEngine.State.Paused
        set(value) {
            field = value
            notify(Transport::playState)
        }

    var leadIn: Time = Time(-1)
        set(value) {
            field = value
            notify(Transport::leadIn)
        }
    var leadOut: Time = Time(-1)
        set(value) {
            field = value
            notify(Transport::leadOut)
        }

    /**
     * Marked transient so JVM serialization skips these two fields. Their default setters call no
     * notify, unlike the properties above.
     */
    @Transient var seekLock = false
    @Transient var desiredPosition: Time? = null
}
