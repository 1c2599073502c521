/*
 * Shows a WaveformDrawable as a row of ImageViews, each holding one segment of the waveform about
 * 2048 px wide. Setting waveform, attaching to a window or an invalidation callback from the
 * drawable runs updateViews. It adds or removes children to match the needed segment count,
 * releases each child's old segment and obtains a new one for that child's time range.
 * waveformUpdatingListener gets true when a rebuild starts and false after the next layout pass.
 */
package app.tallelor.ui.controls

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.view.children

import app.tallelor.kit.audioEngine.Time
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.drawables.WaveformDrawable

import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.round
import kotlin.random.Random

class WaveformLayout : LinearLayout, WaveformDrawable.InvalidationCallback {

    companion object {
        private const val MAX_VIEW_CACHE = 0
        /**
         * Target pixel width of one ImageView chunk; the waveform's actual width is cut into
         * segments of this many pixels.
         */
        private const val PIXELS_PER_CHUNK = 2048
    }

    var waveform: WaveformDrawable? = null
        set(value) {
            // Clears the old drawable and unregisters from it, so it no longer triggers
            // updateViews here. The same drawable set again (a rebind) is kept.
            field?.takeIf { it !== value }?.let { oldDrawable ->
                oldDrawable.clear()
                oldDrawable.invalidationCallbacks.minusAssign(this)
            }

            field = value

            field?.let { newDrawable ->
                newDrawable.invalidationCallbacks.plusAssign(this)
            }

            updateViews()
        }

    var waveformUpdatingListener: ((Boolean) -> Unit)? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) : super(context, attrs, defStyle, defStyleRes) {
        orientation = HORIZONTAL
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateViews()
    }

    override fun onWaveformInvalidated(waveform: WaveformDrawable) {
        updateViews()
    }

    private fun updateViews() {
        // With no waveform, every child's image is dropped and all children are removed; the
        // updating listener is not called.
        val waveform = this.waveform ?: run {
            children
                .filterIsInstance(ImageView::class.java)
                .forEach { imageView ->
                    imageView.setImageDrawable(null)
                }

            removeAllViews()

            return
        }

        waveformUpdatingListener?.invoke(true)

        val requiredWidth = waveform.getActualWidth()
        val segments = requiredWidth.toDouble() / PIXELS_PER_CHUNK
        val segmentsInt = ceil(segments).toInt()
        // Example: 5000 px wide and 10,000,000 µs long gives 2.44140625 segments, rounded up to 3
        // views, each covering 4,096,000 µs.
        val microsecondsPerSegment = waveform.duration.microseconds / segments

        when {
            segmentsInt > childCount -> {
                val diff = segmentsInt - childCount

                repeat(diff) {
                    val imageView = ImageView(context).apply {
                        scaleType = ImageView.ScaleType.FIT_XY
                        adjustViewBounds = false

                        if (TallelorUiComponent.debugSettings.allowDebug && TallelorUiComponent.debugSettings.waveform.showChunks) {
                            // A random RGB color with alpha 0x55, so chunk boundaries show as
                            // translucent color blocks when debugging.
                            background = ColorDrawable(Random.nextInt(0xFFFFFF).or(0x55000000))
                        }
                    }

                    addView(
                        imageView,
                        LayoutParams(PIXELS_PER_CHUNK, LayoutParams.MATCH_PARENT),
                    )
                }
            }

            segmentsInt < childCount -> {
                for (i in segmentsInt until childCount) {
                    // Always takes the last child, removing views from the end one at a time; its
                    // segment goes back to the waveform before the view is removed.
                    val imageView = getChildAt(childCount - 1) as ImageView

                    (imageView.drawable as? WaveformDrawable.Segmented)?.let {
                        waveform.releaseSegment(it)
                    }

                    imageView.setImageDrawable(null)

                    removeViewAt(childCount - 1)
                }
            }
        }

        for (index in 0 until childCount) {
            val imageView = getChildAt(index) as ImageView

            if (index >= segmentsInt) {
                imageView.visibility = GONE
            } else {
                imageView.visibility = VISIBLE

                val startTime = round(index * microsecondsPerSegment).toLong()
                // Clamped to the duration so the last, partial segment ends at the song's end: in
                // the example the third segment would end at 12,288,000 µs and is cut to
                // 10,000,000.
                val endTime = min(
                    waveform.duration.microseconds,
                    (((index + 1) * microsecondsPerSegment).run(::ceil).toLong()),
                )
                (imageView.drawable as? WaveformDrawable.Segmented)?.let {
                    waveform.releaseSegment(it)
                }

                val drawable = waveform.obtainSegment(
                    Time(startTime),
                    Time(endTime),
                )

                imageView.setImageDrawable(drawable)

                // The width comes from the segment's intrinsic width and replaces the initial
                // PIXELS_PER_CHUNK, so the last view can be narrower.
                imageView.layoutParams = generateLayoutParams(
                    LayoutParams(
                        drawable.intrinsicWidth,
                        LayoutParams.MATCH_PARENT,
                    )
                )
            }
        }

        // One-shot listener: it removes itself at the first layout change and then reports that
        // updating has finished.
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View?,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view?.removeOnLayoutChangeListener(this)
                waveformUpdatingListener?.invoke(false)
            }
        })
    }
}
