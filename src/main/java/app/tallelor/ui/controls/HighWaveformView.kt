/*
 * An image view that turns touches on the waveform into seek calls on its view model, with x
 * positions converted to a fraction of the measured width. A press enables a seek lock, scrolling
 * seeks to the finger's current position, and lifting the finger disables the lock at the release
 * position. viewModel is lateinit and must be set before the first touch arrives.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatImageView

import app.tallelor.ui.viewmodels.HighViewWaveformViewModel

@ExperimentalStdlibApi
class HighWaveformView : AppCompatImageView, GestureDetector.OnGestureListener {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(context, attrs, defStyleAttrs)

    private val gesture : GestureDetector

    init {
        gesture = GestureDetector(context, this)
    }

    lateinit var viewModel: HighViewWaveformViewModel

    /**
     * For example, x 250 on a 1000 px view gives 0.25. During a drag past the edges the result can
     * fall below 0 or above 1.
     */
    private fun relativePosition(x: Float) = x.toDouble() / measuredWidth

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // This is checked before the detector sees the event, so the lock is released on every
        // ACTION_UP, whatever the detector returns.
        if (event.action == MotionEvent.ACTION_UP)
            viewModel.disableSeekLock(relativePosition(event.x))

        return gesture.onTouchEvent(event)
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Returning true from onDown lets the detector go on to report scrolls for the same
        // gesture.
        viewModel.enableSeekLock(relativePosition(e.x))
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, dX: Float, dY: Float): Boolean {
        // e2 is the current move event, so each scroll step seeks to where the finger is now, not
        // by the dX delta.
        viewModel.seek(relativePosition(e2.x))
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, vX: Float, vY: Float): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent) {
    }

    override fun onShowPress(e: MotionEvent) {
    }
}
