/*
 * Draws section markers over a waveform. For each sorted mark it draws a vertical line at the
 * mark's time and, unless the section overlay setting is LINE, a translucent band reaching to the
 * next mark or to the right edge. Positions scale each mark's time against the current project's
 * transport duration across the canvas clip bounds. Setting marks subscribes to every mark's
 * change events so that any change requests layout and a redraw. Those subscriptions are cleared
 * on each new assignment and on detach.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@ExperimentalStdlibApi
class HighWaveformMarkupView : View {
    constructor(context: Context) : super(context) {
        // Each constructor builds the same Paint. Its colour and alpha are overwritten for every
        // mark while drawing.
        paint = Paint().apply {
            isAntiAlias = false
            isDither = false
            strokeWidth = context.resources.getDimension(R.dimen.section_overlay_stroke_width)
            color = context.getColor(R.color.markup_flag_bar)
        }
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        paint = Paint().apply {
            isAntiAlias = false
            isDither = false
            strokeWidth = context.resources.getDimension(R.dimen.section_overlay_stroke_width)
            color = context.getColor(R.color.markup_flag_bar)
        }

    }
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        paint = Paint().apply {
            isAntiAlias = false
            isDither = false
            strokeWidth = context.resources.getDimension(R.dimen.section_overlay_stroke_width)
            color = context.getColor(R.color.markup_flag_bar)
        }
    }

    var marks: List<Mark>? = null
        set(value) {
            field = value
            updateMarks()
        }

    private val themes by lazy {
        resources.getIntArray(R.array.theme_colors)
    }

    private val paint: Paint

    private val marksDisposeBag = SafeCompositeDisposable()

    /**
     * This runs on the main dispatcher, so subscriptions are reset and layout is requested on the
     * UI thread wherever marks was assigned. The launch is asynchronous, so the work happens after
     * the setter returns.
     */
    private fun updateMarks() = GlobalScope.launch(Dispatchers.Main) {
        marksDisposeBag.clear()
        marks?.forEach {
            it.onChangeRxEvent.subscribeUsing(marksDisposeBag) {
                requestLayout()
                postInvalidate()
            }
        }
        requestLayout()
        postInvalidate()
    }

    /**
     * onDraw fills this with the clip bounds each frame, and drawFullFormSectionOverlays reads it.
     * It must therefore be filled before the overlays are drawn.
     */
    private val bounds = Rect()   // allocate once...

    override fun onDetachedFromWindow()
    {
        super.onDetachedFromWindow()
        marksDisposeBag.clear()
    }

    override fun onDraw(canvas: Canvas) {
        if (isInEditMode) return

        try {
            val project = TallelorUiComponent.tallelorKit.projectManager?.project ?: return
            // sorted() returns a new ordered list and leaves the assigned property in the order
            // given. A null marks list skips drawing entirely.
            val marks = marks?.sorted() ?: return

            canvas.getClipBounds(bounds)

            // The transport duration is converted from microseconds to milliseconds as a Double.
            // For example, 90,000,000 µs becomes 90,000.0.
            val duration = project.transport.duration.microseconds / 1000.0
            if (marks.isEmpty()) return
            drawFullFormSectionOverlays(marks, duration, canvas)

        } catch (e: Exception) {
            // overlays are skipped when drawing fails
        }
    }

    private fun timeToPosition(time: Time, durationMs: Double, bounds: Rect): Float {
        // The mark's time in milliseconds is divided by the duration and scaled into the bounds.
        // With left 0, width 1000, a mark at 30,000,000 µs and a duration of 90,000 ms, this gives
        // 1000 × 30000 / 90000 ≈ 333.3 px.
        return bounds.left + (bounds.width() * (time.microseconds / 1000.0 / durationMs)).toFloat()
    }

    private fun drawFullFormSectionOverlays(marks: List<Mark>, durationMs: Double, canvas: Canvas) {
        val sectionOverlay = TallelorUiComponent.tallelorKit.settings.applicationSettings.sectionOverlay
        val count = marks.size
        var left : Float
        var right : Float
        val top = bounds.top.toFloat()
        val bottom = bounds.bottom.toFloat()
        // In FULL mode the band fills the whole clip height. Otherwise it is only as tall as the
        // flag height dimension, measured down from the top.
        val height = if(sectionOverlay == ApplicationSettings.SectionOverlay.FULL) bounds.height().toFloat() else resources.getDimension(R.dimen.section_overlay_flag_height)

        for (i in 0 until count) {
            val mark = marks[i]

            left = timeToPosition(mark.position, durationMs, bounds)
            // Each band ends where the next mark starts, and the last band runs to the right edge
            // of the bounds.
            right = if (i + 1 < count) timeToPosition(marks[i + 1].position, durationMs, bounds) else bounds.right.toFloat()

            paint.color = themes[mark.themeColorIndex]
            // Alpha is reset here because the band below lowers it on the shared Paint; without
            // the reset, the next mark's line would be drawn translucent.
            paint.alpha = 255
            canvas.drawLine(left, top, left, bottom, paint)


            if (sectionOverlay != ApplicationSettings.SectionOverlay.LINE) {

                // 127 is about half opacity in the same mark colour, so the line drawn just before
                // stays solid while the band is see-through.
                paint.alpha = 127   // should be translucent...
                canvas.drawRect(
                    left,
                    top,
                    right,
                    top + height,
                    paint
                )
            }
        }
    }
}
