/*
 * Opens songs in the player screen built by PlayerApp and checks the waveform as a user sees it.
 * The waveform must be drawn at the right width and shape, kept across play and seeks, redrawn by
 * zoom, moved by a drag, and carry marks and loop handles at their times. Positions come from the
 * screen bounds of the drawn layout, and touches are dispatched to the window as real motion
 * events. Native graphics mode lets the layout's pixels be read back from a bitmap.
 */
package app.tallelor.ui.viewmodels

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.PopupWindow
import android.widget.RadioButton
import app.tallelor.fragments.PlayerFragment
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.projectManager.commandManager.commands.SetLoopPositionCommand
import app.tallelor.kit.resources.models.PseudoLoopSelection
import app.tallelor.screens.touch
import app.tallelor.ui.controls.AppBar
import app.tallelor.ui.controls.LoopHandleView
import app.tallelor.ui.controls.MarkView
import app.tallelor.ui.controls.WaveformLayout
import app.tallelor.ui.jobs.await
import app.tallelor.ui.jobs.awaitValue
import app.tallelor.ui.jobs.closeApp
import app.tallelor.ui.jobs.views
import app.tallelor.ui.utils.convertToDip
import app.tallelor.ui.utils.screenBounds
import app.tallelor.viewmodels.PlayerApp
import app.tallelor.viewmodels.controls.playerContext.LoopContextViewModel
import java.time.Duration
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h800dp") // StartApp's screen: the waveform gets the height its marks and handles are tapped in
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the waveform is drawn into a bitmap and read
class WaveformTest {
    @After
    fun close() = closeApp()

    private val PlayerApp.waveform get() = player.binding.waveformView
    private val PlayerApp.control get() = player.viewModel.waveformLayoutViewModel.waveformControl
    private val PlayerApp.layout get() = views(waveform.root).filterIsInstance<WaveformLayout>().single()

    /** The song's waveform is shown, drawn at its length on the current scale. */
    private fun PlayerApp.drawn(seconds: Int) = control.waveformState == WaveformControlViewModel.State.HasWaveform &&
        layout.width == main.resources.convertToDip(seconds * control.waveformDips).toInt()

    /** Where [time] falls on the screen by the drawn waveform. */
    private fun PlayerApp.x(time: Time) = layout.screenBounds().left + layout.width * time.microseconds / transport.duration.microseconds

    /** Seeks and waits until the waveform shows the playhead there (at its middle), as the user sees it before touching it. */
    private fun PlayerApp.seekShown(seconds: Int) {
        seek(seconds.toDouble())
        // The playhead must be within 1 px of the scroll view's centre. For example, at 5 s of a
        // 27 s song on a 2700 px wide layout, x is the layout's left edge plus 500.
        await { abs(x(Time.seconds(seconds)) - waveform.waveformScrollView.screenBounds().centerX()) <= 1 }
    }

    /** A finger on the screen through [points] (10 ms apart), held still before it lifts; the app runs in between, as under a real finger. */
    private fun PlayerApp.finger(vararg points: Pair<Float, Float>, holdMs: Long = 0) {
        // Event times are offsets from this one down time. Each event waits out the real time left
        // until its slot and runs the same span of main-looper work, so the app's gesture handling
        // sees real gaps.
        val t = SystemClock.uptimeMillis()
        fun send(action: Int, at: Long, point: Pair<Float, Float>) {
            (t + at - SystemClock.uptimeMillis()).takeIf { it > 0 }?.let { Thread.sleep(it); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(it)) }
            main.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + at, action, point.first, point.second, 0))
        }
        send(MotionEvent.ACTION_DOWN, 0, points.first())
        points.drop(1).forEachIndexed { i, point -> send(MotionEvent.ACTION_MOVE, 10L * (i + 1), point) }
        // Moves land at 10 ms steps, so with 11 points the last move comes at 100 ms and end is
        // 110 ms plus the hold. With holdMs 500, a final still move and the lift both come at 610
        // ms.
        val end = 10L * points.size + holdMs
        if (holdMs > 0) send(MotionEvent.ACTION_MOVE, end, points.last())
        send(MotionEvent.ACTION_UP, end, points.last())
    }

    private fun PlayerApp.doubleTap(x: Float, y: Float) = repeat(2) { finger(x to y) }

    /** A song of stretches, each its seconds to its loudness (0.0 silent, 1.0 loud). */
    private class Song(val title: String, vararg val stretches: Pair<Int, Double>) {
        /**
         * One level per second, so levels.size is the song's length in seconds. The Long song's
         * stretches of 6+4+6+4+7 make 27 s.
         */
        val levels = stretches.flatMap { (seconds, level) -> List(seconds) { level } }
    }

    /** The song's waveform as drawn on screen follows its stretches: the centre line alone where silent, more ink where louder. */
    private fun PlayerApp.shows(song: Song) {
        await { drawn(song.levels.size) }
        val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888).also { layout.draw(Canvas(it)) }
        var start = 0
        // The middle pixel column of each stretch. For the Short song (3, 5 and 4 s, 12 s in
        // total), the first column is at width*3/24, the middle of its first 3 s.
        val ink = song.stretches.map { (seconds, _) -> start += seconds; layout.width * (2 * start - seconds) / (2 * song.levels.size) } // each stretch's middle
            .map { x -> (0 until bitmap.height).count { bitmap.getPixel(x, it) != 0 } }
        val levels = song.stretches.map { it.second }
        // A silent stretch must show only 1 to 3 inked pixels, which is the centre line. Any
        // louder stretch must have more than 20 pixels more ink than every quieter one.
        assertTrue("${song.title}: $ink px a column at $levels", ink.indices.all { i ->
            if (levels[i] == 0.0) ink[i] in 1..3 else ink.indices.all { j -> levels[j] >= levels[i] || ink[i] > ink[j] + 20 }
        })
    }

    /** Each song opened draws its own waveform (also the ones after the first), kept while it plays and after a seek; the zoom menu redraws it. A drag of the waveform seeks by the distance the waveform moved. */
    @Test
    fun waveformOfThePlayingSong() {
        val ui = PlayerApp()
        val songs = listOf(
            Song("Long", 6 to 1.0, 4 to 0.0, 6 to 0.4, 4 to 0.0, 7 to 1.0),
            Song("Short", 3 to 0.0, 5 to 1.0, 4 to 0.0),
            Song("Middle", 5 to 0.4, 5 to 0.0, 8 to 1.0),
        )
        val tracks = songs.map { ui.song(it.title, it.levels.size, level = it.levels::get) }
        ui.open(tracks[0])
        // Queued on the main dispatcher so there is a next song for the next-song button later.
        GlobalScope.launch(Dispatchers.Main) { ui.kit.conductor.queueSong(tracks[1]) }
        await { ui.drawn(27) }

        // a drag of 200 px to the left from 5 s
        ui.seekShown(5)
        val before = ui.layout.screenBounds().left
        val y = ui.waveform.waveformScrollView.screenBounds().centerY().toFloat()
        // Eleven points run from x 300 to 100, 20 px apart, making a 200 px drag to the left that
        // is held still for 500 ms before the lift.
        ui.finger(*Array(11) { 300f - 20f * it to y }, holdMs = 500)
        await { !ui.transport.seekLock }
        val moved = before - ui.layout.screenBounds().left
        // The seek target follows how far the layout moved, each pixel being 27/width seconds.
        // With a 2700 px layout, a 200 px move gives 5 + 2 = 7 s.
        val seconds = 5.0 + moved * 27.0 / ui.layout.width
        assertTrue("moved $moved px", moved > 150)
        await { ui.near(seconds) }

        // the next song in the queue, then one opened from the library (back from the player page)
        songs.forEachIndexed { i, song ->
            if (i == 1) ui.click(ui.player.binding.nextSong)
            // At i == 0 the first song is already open. The second is reached with the next-song
            // button, and the third by going back to the library and opening it.
            if (i == 2) { ui.main.onBackPressed(); ui.open(tracks[2]) }
            await { ui.project.projectName == song.title }
            ui.shows(song)
            ui.click(ui.rack.togglePlay)
            await { ui.transport.playState == TransportAudioEngine.State.Playing && ui.transport.playheadPosition > Time.seconds(1) }
            ui.shows(song)
            // Captured while playing. After the seek to the middle, the same drawable object must
            // still be in use, so a seek does not rebuild the waveform.
            val drawable = ui.control.waveformDrawable
            val half = song.levels.size / 2
            ui.seek(half.toDouble())
            // Waiting until the playhead passes half + 1 s shows playback went on after the seek;
            // for the 27 s song that is beyond 14 s.
            await { ui.transport.playheadPosition > Time.seconds(half + 1) }
            assertSame(drawable, ui.control.waveformDrawable)
            ui.shows(song)
            ui.click(ui.rack.togglePlay)
            await { ui.transport.playState == TransportAudioEngine.State.Paused }

            // the zoom menu's x1/2 (x1/4 if at x1/2) redraws it at that scale
            val zoom = if (ui.waveform.zoomLabel.text == "x1/2") "x1/4" else "x1/2"
            ui.click(ui.waveform.zoomIn)
            val menu = PlayerFragment::class.java.getDeclaredField("zoomLevelsMenu").apply { isAccessible = true }.get(ui.player) as PopupWindow
            ui.click(awaitValue { views(menu.contentView).filterIsInstance<RadioButton>().firstOrNull { it.text == zoom } })
            await { ui.waveform.zoomLabel.text == zoom }
            ui.shows(song)
        }
    }

    /** Marks and loop handles sit on the waveform at their times; a double tap on a mark selects it; a loop handle double tapped is selected and moved by the context bar's nudge and shift. */
    @Test
    fun marksAndLoopHandlesOnTheTimeline() {
        val ui = PlayerApp()
        ui.open(ui.song("Alpha", 27))
        ui.seek(2.0)
        ui.click(ui.rack.addMark)
        ui.seekShown(6)
        ui.click(ui.rack.addMark)
        ui.kit.projectManager!!.commandManager.add(SetLoopPositionCommand(Time.seconds(3), Time.seconds(8)))
        await { ui.drawn(27) }
        val marks = { views(ui.waveform.root).filterIsInstance<MarkView>().filter { it.mark != null }.sortedBy { it.mark!!.position } }
        await { marks().map { it.mark!!.position } == listOf(Time.seconds(2), Time.seconds(6)) }
        await { marks().all { abs(it.binding.markBar.screenBounds().left - ui.x(it.mark!!.position)) <= 2 } }
        val (a, b) = views(ui.waveform.root).filterIsInstance<LoopHandleView>().sortedBy { it.binding.isHandleA != true }
        fun LoopHandleView.flag() = (if (this == a) binding.flagA else binding.flagB)!!.screenBounds()
        // A handle is at a time when that time's x falls within its flag's bounds, widened by 3 px
        // on each side.
        fun LoopHandleView.at(time: Time) = ui.x(time) in flag().left - 3..flag().right + 3
        await { a.at(Time.seconds(3)) && b.at(Time.seconds(8)) }

        // a double tap on the mark at 6 s selects it
        val six = marks()[1]
        val flag = six.binding.markFlag.screenBounds()
        ui.doubleTap(flag.exactCenterX(), flag.exactCenterY())
        await { ui.project.markup.activeSelection.toList() == listOf(six.mark!!.urid) }

        // a double tap on loop handle A selects it; the loop context's nudge moves it 10 ms, its shift moves the loop on
        ui.seekShown(3)
        ui.doubleTap(a.flag().exactCenterX(), a.flag().exactCenterY())
        await { ui.project.markup.activeSelection.toList() == listOf(PseudoLoopSelection.urid) }
        val bar = awaitValue { views(ui.player.binding.root).filterIsInstance<AppBar>().firstOrNull { it.viewModel is LoopContextViewModel } }
        // The bar's child 4 is the nudge: it moves handle A 10 ms, from 3000 to 3010 ms.
        touch(bar.getChildAt(4))
        await { ui.project.markup.regionHandlePositionA == Time.milliseconds(3010) && a.at(Time.milliseconds(3010)) }
        // Child 6 shifts the loop on by its own length. After the nudge the loop spans 3010 to
        // 8000 ms, 4990 ms long, so A moves to 8 s and B to 12990 ms.
        touch(bar.getChildAt(6))
        await { ui.project.markup.regionHandlePositionA == Time.seconds(8) && a.at(Time.seconds(8)) && b.at(Time.milliseconds(12990)) }
        assertEquals(Time.milliseconds(12990), ui.project.markup.regionHandlePositionB)
    }
}
