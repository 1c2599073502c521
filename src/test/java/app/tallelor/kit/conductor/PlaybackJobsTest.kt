/*
 * Exercises the conductor and queue over real DEVICE projects on the Zallatix engine. Each test
 * builds a fresh KitTestComponent, creates WAV-backed projects with deviceProject and drives the
 * conductor. Waits poll engine and transport state until they settle. tearDown closes the kit,
 * which unloads the project and removes the queue bindings.
 */
package app.tallelor.kit.conductor

import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.KitTestComponent.Companion.waitFor
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackJobsTest {
    /**
     * JUnit makes a new instance for every test, so each test gets its own kit.
     */
    private val kit = KitTestComponent()

    /**
     * Unloads the project and disposes the queue bindings left by the test.
     */
    @After
    fun tearDown() = kit.close()

    /** A queued device song loads on the Zallatix engine; play/pause toggles it. */
    @Test
    fun queuedDeviceSongLoadsAndTogglesPlayback() {
        val project = kit.deviceProject("song")
        val conductor = kit.tallelorKit.conductor
        // Queuing the song is enough to load it; nothing else is called.
        runBlocking { conductor.queueSong(project.urid) }
        waitFor { conductor.projectManager?.audioEngine?.engineState == AudioEngine.EngineState.LoadSuccess }
        val engine = conductor.projectManager!!.audioEngine as ZallatixAudioEngine
        // 10 s is deviceProject's default length.
        waitFor { project.transport.duration == Time.seconds(10) }

        conductor.togglePlayback()
        // A playhead past 100 ms shows the transport follows the running engine.
        waitFor { engine.isPlaying() && project.transport.playheadPosition > Time.milliseconds(100) }
        conductor.togglePlayback()
        waitFor { !engine.isPlaying() }
        // Once paused, the transport must hold exactly the engine's position.
        assertEquals(engine.playheadPosition, project.transport.playheadPosition)
    }

    /** Next and previous move through the queue, loading each song. */
    @Test
    fun nextAndPreviousSong() {
        val first = kit.deviceProject("first")
        val second = kit.deviceProject("second")
        val conductor = kit.tallelorKit.conductor
        // linkedSetOf keeps the insertion order, so first is the song loaded first.
        runBlocking { conductor.queueSongs(linkedSetOf(first.urid, second.urid)) }
        waitFor { conductor.projectManager?.project == first }

        conductor.playNext()
        waitFor { conductor.projectManager?.project == second && conductor.projectManager?.audioEngine?.engineState == AudioEngine.EngineState.LoadSuccess }
        conductor.playPrevious()
        waitFor { conductor.projectManager?.project == first }
    }

    /** The queue is kept in the project library's file and comes back with it. */
    @Test
    fun queueIsRestoredFromTheLibrary() {
        val songs = listOf(kit.deviceProject("a").urid, kit.deviceProject("b").urid)
        // The queue is changed directly here, without loading a song.
        kit.tallelorKit.queueManager.addAll(songs)
        // Writes the library file that holds the queue; the second component below reads this same
        // file.
        runBlocking { kit.library.saveProcessor() }

        // The new component uses the same cache dir and library.json, so its queue comes back from
        // the file in the same order.
        val again = KitTestComponent()
        assertEquals(songs, again.tallelorKit.queueManager.map { it.value })
        // Closed here because tearDown only closes kit.
        again.close()
    }

    /** With no current song and no playable one in the queue, there is no previous song (the lookup ends). */
    @Test
    fun noPreviousSongWithoutCurrentOrPlayableSong() {
        // The identifier "gone" points to no registered project, so the queue's only entry cannot
        // be played.
        val gone = kit.deviceProject("gone").urid.copy(identifier = "gone")
        val queue = kit.tallelorKit.queueManager
        queue.add(gone)
        // Read on IO so a lookup that never returned would not block the test thread; the 10 s
        // bound turns a hang into a failure.
        val prev = GlobalScope.async(Dispatchers.IO) { queue.prev }
        waitFor(10_000) { prev.isCompleted }
        assertNull(prev.getCompleted())
    }

    /** At the end of the only song, repeat Off stops at the start; repeat One plays it again. */
    @Test
    fun repeatModesAtTheEndOfTheSong() {
        // A 2 s song keeps the end of the song close at hand.
        val project = kit.deviceProject("song", seconds = 2)
        val conductor = kit.tallelorKit.conductor
        val player = (kit.load(project).audioEngine as ZallatixAudioEngine).zallatix
        val settings = kit.tallelorKit.settings.conductorPlaybackSettings

        settings.repeatState = PlaybackSettings.Repeat.Off
        conductor.togglePlayback()
        waitFor { player.positionMs > 1_000 }
        // With repeat Off, playback must stop and return to near the start (under 100 ms).
        waitFor { !player.isPlaying && player.positionMs < 100 }

        settings.repeatState = PlaybackSettings.Repeat.One
        conductor.togglePlayback()
        var wrapped = false
        // wrapped is set once past 1.5 s. A later position between 1 and 1,000 ms while still
        // playing proves a restart; for example 1,600 then 300 passes.
        waitFor { player.positionMs.let { if (it > 1_500) wrapped = true; wrapped && it in 1.0..1_000.0 && player.isPlaying } }
    }

    /** A song whose file is gone fails to load, and the engine reports the player's open error. */
    @Test
    fun missingFileReportsTheOpenError() {
        val project = kit.deviceProject("gone")
        // Removing the file after the project is registered leaves a track whose path no longer
        // opens.
        java.io.File(kit.dir, "gone.wav").delete()
        val conductor = kit.tallelorKit.conductor
        runBlocking { conductor.queueSong(project.urid) }
        waitFor { conductor.projectManager?.audioEngine?.engineState == AudioEngine.EngineState.LoadFailed }
        assertEquals("The audio file could not be opened.", conductor.projectManager!!.audioEngine!!.lastError)
    }
}
