package app.tallelor.viewmodels

import android.content.ContentValues
import android.provider.MediaStore
import android.view.View
import app.tallelor.MainActivity
import app.tallelor.MainComponent
import app.tallelor.fragments.MiniPlayerFragment
import app.tallelor.fragments.PlayerFragment
import app.tallelor.kit.KitTestComponent.Companion.writeWav
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.jobs.await
import app.tallelor.ui.jobs.startMain
import app.tallelor.ui.jobs.views
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import java.io.File
import java.time.Duration
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment

/**
 * The app as its user starts it (from the launcher), on a device whose MediaStore lists the WAV
 * songs a test writes; a song is opened through the conductor as the library screens open it.
 */
class PlayerApp {
    val context = RuntimeEnvironment.getApplication()!!
    val main: MainActivity
    val kit get() = MainComponent.tallelorKit
    val project get() = kit.projectManager!!.project
    val transport get() = project.transport
    val player get() = main.supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().single()
    val miniPlayer get() = main.supportFragmentManager.fragments.filterIsInstance<MiniPlayerFragment>().single()
    val racks get() = player.binding.racks
    val rack get() = racks.layoutRackTransport

    init {
        main = startMain()
    }

    /** A device song: a WAV file of [seconds] s (at [level] of full loudness each second) and its MediaStore row; returns its track URID. */
    fun song(title: String, seconds: Int = 30, artist: String = "Tester", album: String = "Tests", level: (Int) -> Double = { 1.0 }): URID {
        val wav = writeWav(File(context.filesDir, "$title.wav"), seconds, level = level)
        context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("title", title); put("title_key", title); put("artist", artist); put("album", album)
            put("mime_type", "audio/x-wav"); put("duration", seconds.toDouble()); put("_data", wav.absolutePath)
        })
        return URID(AppScope.DEVICE, "track", Track.encodeIdentifier(wav.absolutePath))
    }

    /** Opens [song] in the player (paused), waits until it is loaded and reveals the player page with a tap on the mini player. */
    fun open(song: URID) {
        GlobalScope.launch(Dispatchers.Main) { kit.conductor.loadNow(song) }
        await { kit.projectManager?.audioEngine?.engineState == AudioEngine.EngineState.LoadSuccess && !kit.trackLoading }
        if (player.lifecycle.currentState != androidx.lifecycle.Lifecycle.State.RESUMED) click(miniPlayer.binding.miniPlayer)
        await { player.lifecycle.currentState == androidx.lifecycle.Lifecycle.State.RESUMED && rack.togglePlay.isEnabled }
    }

    fun click(view: View) {
        await { view.isEnabled && view.isShown }
        view.performClick()
        await(Duration.ofSeconds(1)) { true }
    }

    /** Seeks by the waveform's command and waits for it to run and for the playhead (a playing song may have moved on a little since). */
    fun seek(seconds: Double) {
        val result = kit.projectManager!!.commandManager.add(app.tallelor.kit.projectManager.commandManager.commands.SetPlayheadPositionCommand(Time.milliseconds((seconds * 1000).toInt())))
        val done = GlobalScope.async { result.awaitResultOrNull<Any>() }
        await { done.isCompleted && transport.playheadPosition.milliseconds - seconds * 1000 in -100.0..1000.0 }
    }

    fun near(seconds: Double) = abs(transport.playheadPosition.milliseconds - seconds * 1000) < 100

    fun described(root: View, description: String) = views(root).single { it.contentDescription == description }
}
