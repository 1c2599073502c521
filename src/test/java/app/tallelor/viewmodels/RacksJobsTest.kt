/*
 * Exercises the tempo, pitch and loop racks through their own controls on one opened song. page
 * selects a rack tab and returns the adapter's view for it. tap presses a slider button with raw
 * touch events, because the slider steps on touch down rather than on click. Each control is
 * followed by an await on the project's sound settings or markup, so later steps start from the
 * values earlier steps set.
 */
package app.tallelor.viewmodels

import android.view.MotionEvent
import android.view.View
import app.tallelor.R
import app.tallelor.kit.audioEngine.Time
import app.tallelor.ui.controls.DynamicTabItem
import app.tallelor.ui.controls.Slider
import app.tallelor.ui.jobs.await
import app.tallelor.ui.jobs.closeApp
import app.tallelor.ui.jobs.views
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RacksJobsTest {
    @After
    fun close() = closeApp()

    private fun PlayerApp.page(tab: Int): View {
        click(views(racks.root).filterIsInstance<DynamicTabItem>()[tab])
        // The adapter's page is fetched after the tab click, once that tab has been selected.
        return (racks.flexRack.adapter as app.tallelor.fragments.PlayerFragment.FlexRackAdapter).get(tab)
    }

    /** A tap on a slider's button (the slider steps on touch down). */
    private fun PlayerApp.tap(slider: Slider, button: Int) {
        val view = slider.findViewById<View>(button)
        // The press goes down at time 0 and up at 10 ms, both at (1, 1) inside the button; the
        // down event is what steps the slider.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
        // Clicking the slider itself afterwards runs PlayerApp.click's waits before the caller
        // checks the value.
        click(slider)
    }

    /** Tempo rack, pitch rack, loops from the loop rack and the transport's loop button, auto-loop. */
    @Test
    fun tempoPitchLoopAndAutoLoop() {
        val ui = PlayerApp()
        ui.open(ui.song("Alpha"))
        val settings = ui.project.settings.soundSettings

        val tempo = views(ui.page(0)).filterIsInstance<Slider>().single()
        ui.tap(tempo, R.id.inc_button)
        // From 1000, one step up gives 1250, and one step down returns to 1000.
        await { settings.tempoSetting.value == 1250L }
        ui.tap(tempo, R.id.dec_button)
        await { settings.tempoSetting.value == 1000L }
        ui.tap(tempo, R.id.dec_button)
        // Below 1000 the step is smaller: one step down from 1000 gives 900, not 750.
        await { settings.tempoSetting.value == 900L }

        // Destructuring takes the first two sliders in view order, semitones and then cents.
        val (semis, cents) = views(ui.page(1)).filterIsInstance<Slider>()
        ui.tap(semis, R.id.inc_button)
        await { settings.transposeSetting.value == 1L }
        ui.tap(cents, R.id.dec_button)
        // Only the sign of the cents value is checked, so the size of one cents step is left open.
        await { settings.tuneSetting.value < 0L }

        val loop = ui.page(2)
        val markup = ui.project.markup
        ui.seek(2.0)
        ui.click(ui.described(loop, "Set A"))
        ui.seek(5.0)
        ui.click(ui.described(loop, "Set B"))
        // The song is paused, so each handle lands exactly where the playhead was sought, 2 s and
        // 5 s, even though seek itself would accept up to 1 s later.
        await { markup.regionHandlePositionA == Time.seconds(2) && markup.regionHandlePositionB == Time.seconds(5) }
        ui.click(ui.rack.loop)
        await { markup.loopingEnabled }
        ui.click(ui.described(loop, "Save Region"))
        // Saving stores the A-B span as a region, and it is checked to be the first one.
        await { markup.regions.size == 1 }
        ui.click(ui.described(loop, "Reset A-B"))
        await { markup.regionHandlePositionA == Time(0) && markup.regionHandlePositionB == Time(-1) }

        // auto-loop: the loop follows the marks around the playhead
        ui.seek(3.0); ui.click(ui.rack.addMark)
        ui.seek(8.0); ui.click(ui.rack.addMark)
        ui.seek(4.0)
        ui.click(ui.described(loop, "Auto-Loop"))
        // Marks sit at 3 s and 8 s, so with the playhead at 4 s the loop spans the marks on either
        // side, 3 to 8 s.
        await { markup.autoLoopingEnabled && markup.regionHandlePositionA == Time.seconds(3) && markup.regionHandlePositionB == Time.seconds(8) }
        ui.seek(9.0)
        // At 9 s the playhead is past the last mark, so A moves to 8 s and B takes the same value
        // it had after the reset.
        await { markup.regionHandlePositionA == Time.seconds(8) && markup.regionHandlePositionB == Time(-1) }
    }
}
