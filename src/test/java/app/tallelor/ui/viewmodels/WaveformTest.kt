package app.tallelor.ui.viewmodels

import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.KitTestComponent.Companion.engine
import app.tallelor.kit.KitTestComponent.Companion.waitFor
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Waveform
import app.tallelor.ui.UiTestActivity
import app.tallelor.ui.UiTestComponent
import app.tallelor.ui.waitUntil
import app.tallelor.ui.databinding.ViewModelUtil
import app.tallelor.ui.utils.convertToDip
import kotlin.math.abs
import kotlinx.coroutines.CompletableDeferred
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaveformTest {
    private val kit = KitTestComponent()
    private val ui = UiTestComponent(kit)
    private val project = kit.deviceProject("song")
    private val pm = kit.load(project)
    private val activity = Robolectric.buildActivity(UiTestActivity::class.java).setup().get().also { ui.activity.value = it }
    private val zoomMenuShown = CompletableDeferred<Unit>()
    private val layout = ViewModelUtil.ofClass(
        WaveformLayoutViewModel::class.java, activity, activity, null,
        WaveformControlViewModel.builder().showZoomMenu { zoomMenuShown }, true,
    ).also {
        it.waveformData = WaveformData(Waveform(ByteArray(2000) { 64 }, 200, Waveform.Style.Lines), Time.seconds(10))
        it.trackReady = true
    }

    @After
    fun tearDown() = kit.close()

    /** #35: scrolling the waveform seeks the song along; it rests where the scroll ends. */
    @Test
    fun scrollingTheWaveformSeeks() {
        layout.onScrollStarted()
        waitUntil { project.transport.seekLock }
        layout.playheadPercentage = 0.25
        waitUntil { abs(pm.engine.zallatix.positionMs - 2_500) < 50 }
        layout.onScrollFinished()
        waitUntil { !project.transport.seekLock && project.transport.playheadPosition == Time.milliseconds(2_500) }
        assertTrue(abs(pm.engine.zallatix.positionMs - 2_500) < 50)
    }

    /** #36: a zoom change in the project's settings redraws the waveform at the new scale. */
    @Test
    fun zoomRedrawsAtTheProjectsScale() {
        val control = layout.waveformControl
        project.settings.dipsPerSecond = 64f
        val width = activity.resources.convertToDip(10 * 64f)
        waitUntil { control.waveformDrawable?.getActualWidth() == width }
        assertEquals(64f, control.waveformDips)

        control.performZoom()
        val before = control.zoomText
        project.settings.dipsPerSecond = 256f
        zoomMenuShown.complete(Unit)
        waitUntil { control.zoomText != before }
    }
}
