/*
 * An invisible spacer view that sizes the scroll container so the waveform can be scrolled end to
 * end. Its measured width is the waveform's actual width plus the width of the nearest enclosing
 * ScrollView or HorizontalScrollView. It listens for waveform invalidations and asks for a new
 * layout only when that width has changed. Listener registration follows the waveform property and
 * window attach and detach.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import app.tallelor.ui.drawables.WaveformDrawable

/**
 * Ensures that the parent ScrollView with the Waveform is correctly sized to allow for scrolling
 */
class WaveformPadding @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes), WaveformDrawable.InvalidationCallback {

    /**
     * Setting a new waveform moves the invalidation listener from the old drawable to the new one,
     * so only the current waveform can trigger re-measuring.
     */
    var waveform: WaveformDrawable? = null
        set(value) {
            field?.invalidationCallbacks?.deregister(this)
            field = value
            field?.invalidationCallbacks?.register(this)
            postInvalidate()
        }

    /**
     * The width of the waveform as of the last measure pass; it is compared against new widths to
     * skip redundant layouts.
     */
    var previousWidth = 0
    init {
        // A visible view is switched to INVISIBLE, which still takes part in layout and keeps its
        // space but draws nothing.
        if (visibility == View.VISIBLE) {
            visibility = View.INVISIBLE
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The contains check avoids a second registration when the setter already registered this
        // view before it was attached.
        waveform?.invalidationCallbacks?.apply { if (!contains(this@WaveformPadding)) register(this@WaveformPadding) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        waveform?.invalidationCallbacks?.deregister(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var parent = parent
        // Walks up to the nearest scrolling ancestor; if there is none, the default View
        // measurement is used.
        while (parent != null && parent !is ScrollView && parent !is HorizontalScrollView)
            parent = parent.parent

        (parent as? ViewGroup)?.let { scrollView ->
            previousWidth = waveform?.getActualWidth()?.toInt() ?: 0
            // For example, a 1200 px waveform inside a 400 px wide scroll view gives a width of
            // 1600 px.
            setMeasuredDimension(previousWidth + scrollView.measuredWidth,
                getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
        } ?: super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onWaveformInvalidated(waveform: WaveformDrawable) {
        post {
            // posting defers the comparison and layout request to the view's message queue; an
            // unchanged width needs no new measure pass.
            if (waveform.getActualWidth().toInt() == previousWidth)
                return@post

            requestLayout()
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        // nothing to do
    }
}
