package app.tallelor.kit.conductor

import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.KitTestComponent.Companion.waitFor
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackJobsTest {

    /** #33, #46: a queued device song loads on the Zallatix engine; play/pause toggles it. */
    @Test
    fun queuedDeviceSongLoadsAndTogglesPlayback() {
        val kit = KitTestComponent()
        val project = kit.deviceProject("song")
        val conductor = kit.tallelorKit.conductor
        runBlocking { conductor.queueSong(project.urid) }
        waitFor { conductor.projectManager?.audioEngine?.engineState == AudioEngine.EngineState.LoadSuccess }
        val engine = conductor.projectManager!!.audioEngine as ZallatixAudioEngine
        waitFor { project.transport.duration == Time.seconds(10) }

        conductor.togglePlayback()
        waitFor { engine.isPlaying() && project.transport.playheadPosition > Time.milliseconds(100) }
        conductor.togglePlayback()
        waitFor { !engine.isPlaying() }
        assertEquals(engine.playheadPosition, project.transport.playheadPosition)
    }
}
