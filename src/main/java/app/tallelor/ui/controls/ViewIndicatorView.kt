/*
 * Draws a bracket in the playhead color (a top and a bottom line, each with short inward tips) and
 * sets its own width to the share of the song that one screen width shows. While attached it
 * follows the project manager observable. Each new project replaces the subscriptions in
 * disposeBag with ones on the transport duration and on dipsPerSecond, and either change calls
 * updateWidth. onDraw pulls the bracket ends in to the visible screen, so the bracket stays in
 * view while the view extends past the screen.
 */
package app.tallelor.ui.controls

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import app.tallelor.kit.model.Transport
import app.tallelor.kit.model.settings.ProjectSettings
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.SafeDisposable
import app.tallelor.kit.util.tryGet
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R
import app.tallelor.ui.utils.convertToDip
import app.tallelor.ui.utils.screenBounds

import io.reactivex.disposables.Disposable

class ViewIndicatorView : View {
    private var projectDisposable: Disposable? by SafeDisposable()
    val disposeBag = SafeCompositeDisposable()

    private var bounds = Rect()
    private val paint: Paint = Paint().apply {
        strokeWidth = resources.convertToDip(3F)
        color = context.getColor(R.color.playhead)
        strokeJoin = Paint.Join.ROUND
        style = Paint.Style.STROKE
    }
    private val path: Path = Path()
    private val tipDownLength: Float by lazy { resources.convertToDip(8F) }
    /**
     * Half the 3-dip stroke width; insetting the top and bottom by it keeps the stroke from being
     * clipped at the view edges.
     */
    private val padding: Float by lazy { resources.convertToDip(1.5f) }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        projectDisposable = TallelorUiComponent.tallelorKit.projectManagerObservable
            .subscribe {
                // Drops the previous project's subscriptions before subscribing to the new one, so
                // an old project can no longer resize this view; an empty result leaves no
                // subscriptions.
                disposeBag.clear()

                it.tryGet()?.project?.let { project ->
                    project.transport.subscribe(Transport::duration, disposeBag) {
                        updateWidth()
                    }

                    project.settings.subscribe(ProjectSettings::dipsPerSecond, disposeBag) {
                        updateWidth()
                    }
                }
            }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposeBag.clear()
        projectDisposable = null
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        canvas.getClipBounds(bounds)

        var bounds = RectF(bounds)

        bounds.top += padding
        bounds.bottom -= padding

        val screenBounds = screenBounds()
        val width = resources.displayMetrics.widthPixels.toDouble()

        // Keep the bracket ends inside the visible part of the screen
        val left = if (screenBounds.left < 0) {
            // If the view starts 40 px left of the screen, screenBounds.left is -40 and the left
            // end moves 40 px right, onto the screen edge.
            bounds.left - screenBounds.left
        } else {
            bounds.left
        }

        val right = if (screenBounds.right > width) {
            // Same clamp on the right: with a 1080 px screen and screenBounds.right at 1200, the
            // right end moves 120 px left.
            bounds.right - (screenBounds.right - width).toFloat()
        } else {
            bounds.right
        }

        path.rewind()

        // Top bracket: a tip at the left, across the top, then a tip at the right; the bottom
        // bracket mirrors it with its tips pointing up.
        path.moveTo(left, bounds.top + tipDownLength)
        path.lineTo(left, bounds.top)
        path.lineTo(right, bounds.top)
        path.lineTo(right, bounds.top + tipDownLength)

        path.moveTo(left, bounds.bottom - tipDownLength)
        path.lineTo(left, bounds.bottom)
        path.lineTo(right, bounds.bottom)
        path.lineTo(right, bounds.bottom - tipDownLength)

        canvas.drawPath(path, paint)

        // Schedules another draw, so the clamped ends are recomputed on every frame while the view
        // is shown.
        postInvalidate()
    }

    private fun updateWidth() {
        val project = TallelorUiComponent.tallelorKit.projectManager?.project

        if (project != null) {
            val widthPixels = resources.displayMetrics.widthPixels.toDouble()
            val viewDuration = widthPixels / resources.convertToDip(project.settings.dipsPerSecond)
            val songDuration = project.transport.duration.microseconds / 1_000_000.0
            // Width is the screen width times the share of the song that one screen holds: 1080 px
            // at 108 px per second (dipsPerSecond after convertToDip) shows 10 s, and for a 60 s
            // song that gives 1080 × 10 / 60 = 180 px.
            val width = widthPixels * (viewDuration / songDuration)

            layoutParams = layoutParams.apply {
                this.width = width.toInt()
            }
        }
    }
}
