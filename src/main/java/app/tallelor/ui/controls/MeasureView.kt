/*
 * Draws a time ruler across the canvas clip area. The clip width is split into one segment per
 * second of duration, each segment with quarter ticks and a full tick at its end, and segment
 * numbers are written beside the end ticks. Tick and label styling come from XML attributes with
 * resource fallbacks and are stored directly in two Paint objects. Setting duration or zoom
 * schedules a redraw, and zoom only thins out the labels.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import app.tallelor.kit.audioEngine.Time
import app.tallelor.ui.R
import app.tallelor.ui.drawables.LinePath

class MeasureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var tickColor: Int
        get() = tickPaint.color
        set(value) {
            tickPaint.color = value
        }
    private var tickWidth: Float
        get() = tickPaint.strokeWidth
        set(value) {
            tickPaint.strokeWidth = value
        }
    private val textPaint = Paint()
    var textColor: Int
        get() = textPaint.color
        set(value) {
            textPaint.color = value
        }
    var textSize: Float
        get() = textPaint.textSize
        set(value) {
            textPaint.textSize = value
        }

    // init paints
    private val tickPaint = Paint()

    var labelPadding: Float = 0.0f

    /**
     * Runs after both Paint fields exist, since initializers execute in textual order and the
     * color, width and size setters write straight into those paints.
     */
    init {
        tickPaint.strokeCap = Paint.Cap.BUTT
        tickPaint.isAntiAlias = false
        textPaint.textAlign = Paint.Align.RIGHT

        // load custom styles
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.MeasureView)
        try {
            tickColor = a.getColor(
                R.styleable.MeasureView_tickColor,
                a.resources.getColor(R.color.measure_tick_color, null)
            )
            tickWidth = a.getDimension(
                R.styleable.MeasureView_tickWidth,
                a.resources.getDimension(R.dimen.measure_tick_width)
            )
            textColor = a.getColor(
                R.styleable.MeasureView_textColor,
                a.resources.getColor(R.color.measure_text_color, null)
            )
            textSize = a.getDimension(
                R.styleable.MeasureView_textSize,
                a.resources.getDimension(R.dimen.text_size_small)
            )
            labelPadding = a.getDimension(
                R.styleable.MeasureView_labelPadding,
                a.resources.getDimension(R.dimen.measure_label_padding)
            )
        } finally {
            a.recycle()
        }

        // if there is no background set, use default
        if (background == null) {
            background = ColorDrawable(resources.getColor(R.color.measure_background, null))
        }
    }

    var duration: Time? = null
        set(value) {
            field = value
            // postInvalidate lets these setters be called from threads other than the UI thread.
            postInvalidate()
        }
    var zoom: Float? = null
        set(value) {
            field = value
            postInvalidate()
        }

    private val lines = LinePath()
    private val clipRect = Rect()
    private var clipWidth: Int = 0

    /**
     * Gives pixels per second of duration: an 800 px clip and a 4 000 000 µs duration give 200 px.
     * With no duration the divisor is 1.0, so one segment fills the whole clip.
     */
    private val chunkSize get() = clipRect.width().toDouble() / (duration?.microseconds?.div(1E6) ?: 1.0)

    // The main draw operation
    override fun onDraw(canvas: Canvas) {
        // determine the viewbox
        canvas.getClipBounds(clipRect)
        clipWidth = this.clipRect.width()

        // determine the increments
        // single bar
        var increment = chunkSize

        // restart lines collection
        lines.rewind()

        var currentX = 0.0
        var barNumber = 0

        // With an increment of 200, one pass adds ticks at 50, 100 and 150 at one half, three
        // quarters and one half of the view height, then a full tick and the label at 200. Ticks
        // beyond the clip width are dropped.
        while (currentX < clipWidth) {
            createLineForX(0.25f * increment + currentX, 0.5f)
            createLineForX(0.5f * increment + currentX, 0.75f)
            createLineForX(0.75f * increment + currentX, 0.5f)

            currentX += increment
            createLineForX(currentX)
            barNumber++
            writeBarNumber(canvas, currentX, barNumber)
        }

        // All ticks are drawn in one call after the loop, so they paint over the labels drawn
        // inside it.
        canvas.drawLines(lines.toFloatArray(), tickPaint)
    }

    private fun writeBarNumber(canvas: Canvas, x: Double, barNumber: Int) {
        if (x > clipWidth) {
            return
        }

        val zoom = zoom ?: return

        // A zoom of 0.25 or more labels every segment, 0.125 up to 0.25 labels every second one,
        // and below 0.125 every fourth one. A null zoom draws no labels.
        if (zoom >= 0.25f ||
            (zoom >= 0.125f && barNumber % 2 == 0) ||
            (zoom < 0.125f && barNumber % 4 == 0)
        ) {
            // The text is right-aligned, so the number ends labelPadding left of the tick. The
            // baseline (height − textSize) / 2 + textSize, for example 26 for a height of 40 and a
            // size of 12, roughly centers it vertically.
            canvas.drawText(
                barNumber.toString(),
                (clipRect.left + x - labelPadding).toFloat(),
                ((clipRect.height() - textSize) / 2.0f) + textSize,
                textPaint
            )
        }
    }

    // helper for a normal tick
    private fun createLineForX(x: Double, height: Float = 1f) {
        if (x > clipWidth) {
            return
        }

        // vertical line from the top, scaled by the given height fraction
        lines.moveTo((clipRect.left + x).toFloat(), 0f)
        lines.lineTo((clipRect.left + x).toFloat(), measuredHeight * height)
    }
}
