/*
 * Renders an artwork view that answers touches with a timed reveal of a blurred copy of its image,
 * and turns horizontal flings and double taps into track and playback actions. Touch handling and
 * the gesture detector only set target weights, climax flags and the touch point, then invalidate.
 * Each onDraw pass reads those fields, composites the frame through an off-screen mask bitmap,
 * steps every weight one increment and invalidates again until they settle. Compositing runs only
 * once drawParameters holds the off-screen bitmaps.
 */
package app.tallelor.component.artwork

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import app.tallelor.R
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.controls.CircularImageView
import app.tallelor.ui.utils.renderscript.RenderScriptImageProcessor
import app.tallelor.viewmodels.ArtworkControlActions

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

class ArtworkControlView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle), View.OnTouchListener {

    companion object {
        /**
         * Side in pixels of the rasterized radial mask; onDraw subtracts half of it (475) so the
         * mask is centred on the touch point.
         */
        private const val MASK_IMAGE_LEN = 950

        /**
         * Both fling thresholds are compared with strict greater-than, in pixels and pixels per
         * second.
         */
        private const val SWIPE_DISTANCE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100

        private const val WEIGHT_MAX = 1.0f
        private const val WEIGHT_MIN = 0.0f
        /**
         * Rising steps of 0.25 take a weight from 0 to 1 in four frames; the flash uses twice this
         * step and gets there in two.
         */
        private const val WEIGHT_INC = 0.25f
        /**
         * Falling step of 1/42, so the blur weight fades from 1 to 0 over 42 frames and the flash
         * weight, stepped twice as fast, over 21.
         */
        private const val WEIGHT_DEC = 0.023809524f

        private const val MAX_BLUR_ALPHA = 255f
        private const val MAX_FLASH_ALPHA = 96f
    }

    var actions: ArtworkControlActions? = null

    // Setting blur invalidates so the next draw picks it up; getCurrentBitmap reads it to size the
    // blur.
    var blur: Float = 2f
        set(value) {
            field = value
            invalidate()
        }
    private var touchX: Float = 0f
    private var touchY: Float = 0f
    private var isTouching = false

    // Weight that currentBlurWeight animates toward: 1 while touching or after a gesture, 0 after
    // release.
    private var targetWeight: Float = 0f
    private var currentFlashWeight: Float = 0f
    private var currentBlurWeight: Float = 0f
    private var actionConfirmed: Boolean = false
    private var actionConfirmedWeight: Float = 0f
    // Set once the blur weight has reached its target; after that the blur fades instead of rising
    // and the flash starts to decay.
    private var hasClimaxed: Boolean = false
    private var hasActionConfirmedClimaxed: Boolean = false

    val artworkScaleType: ArtworkViewModel.ScaleType = ArtworkViewModel.ScaleType.Fill

    private val processor by lazy { RenderScriptImageProcessor(context) }

    // Blurs the bitmap in repeated passes, feeding each output into the next pass, and returns
    // null when blur is 0. Example: blur 2 gives ceil(2) × 24 = 48, run as passes of radius 25 and
    // then 23.
    fun getCurrentBitmap(bitmap: Bitmap): Bitmap? {
        if (blur == 0f) return null

        // blur is applied in passes of at most radius 25
        var remainingBlur = ceil(blur).toInt() * 24f
        var currentImage = bitmap

        while (remainingBlur > 0f) {
            val currentRadius = min(25f, remainingBlur)
            remainingBlur -= currentRadius

            processor.configureInputAndOutput(currentImage, 1)
            currentImage = processor.blur(currentRadius, 0)
        }

        return currentImage
    }

    // Records the touch point for the mask position, then hands the event to the gesture detector.
    // Because onDown returns true, the detector keeps receiving the rest of the stream, so flings
    // and double taps can be recognised.
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        touchX = event.x
        touchY = event.y

        when (event.action) {
            MotionEvent.ACTION_UP -> {
                targetWeight = WEIGHT_MIN
                isTouching = false
            }
            MotionEvent.ACTION_DOWN -> {
                targetWeight = WEIGHT_MAX
                hasClimaxed = false
                isTouching = true
            }
        }

        invalidate()

        return gestureDetector.onTouchEvent(event)
    }
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    }

    private val flashBrightPaint =
        Paint().apply {
            color = Color.WHITE
        }

    private val contentPaint = Paint()

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)

        currentBlurWeight = 0f
        currentFlashWeight = 0f
        actionConfirmedWeight = 0f
        actionConfirmed = false

        // The AppCompatImageView constructor can call setImageDrawable before this class's
        // properties are initialized, so drawRect can really be null here despite its non-null
        // type.
        @Suppress("SENSELESS_COMPARISON")
        if (drawable is BitmapDrawable && drawRect != null) {
            setupDrawParameters(drawRect.width().toInt(), drawRect.height().toInt())
        }

        invalidate()
    }

    val drawRect = RectF(0f, 0f, 0f, 0f)

    interface DrawParameters {
        val blurredBitmap: Bitmap
        val mask: Bitmap
        val maskCanvas: Canvas
        val maskResult: Bitmap
        val maskResultCanvas: Canvas
        val drawRect: Rect
        val srcRect: Rect
        val radialMask: Bitmap
    }

    private var drawParameters: DrawParameters? = null

    override fun onDraw(canvas: Canvas) {
        val drawParameters = drawParameters ?: return
        // Full-view flash. It is blue with intensity actionConfirmedWeight while a confirmation is
        // fading, otherwise black. Its alpha is set after the colour, so the colour's own alpha is
        // replaced by currentFlashWeight × 96.
        if (currentFlashWeight > 0f || actionConfirmedWeight > 0f) {
            val drawRect = drawRect
            flashBrightPaint.apply {
                color =
                    if (actionConfirmedWeight > 0f) {
                        Color.rgb(0, 0, (actionConfirmedWeight * 255).toInt())
                    } else Color.BLACK
                alpha = (currentFlashWeight * MAX_FLASH_ALPHA).toInt()
            }

            canvas.drawRect(drawRect, flashBrightPaint)
        }

        drawParameters.apply {
            // reset mask
            maskCanvas.drawColor(
                Color.valueOf(0f, 0f, 0f, 0f).toArgb(), PorterDuff.Mode.CLEAR
            )
            // ADD fills the whole mask with alpha actionConfirmedWeight, so a confirmed gesture
            // exposes content across the view, not only around the finger.
            maskCanvas.drawColor(
                Color.valueOf(0f, 0f, 0f, actionConfirmedWeight * 1f).toArgb(),
                PorterDuff.Mode.ADD
            )

            // draw mask for thing to appear through
            maskCanvas.drawBitmap(
                radialMask, (touchX - MASK_IMAGE_LEN / 2f), (touchY - MASK_IMAGE_LEN / 2f),
                null
            )

            // content opacity follows the blur weight
            contentPaint.alpha = (currentBlurWeight * MAX_BLUR_ALPHA).toInt()

            // reset mask result canvas and draw content
            maskResultCanvas.drawColor(
                Color.valueOf(0f, 0f, 0f, 0f).toArgb(), PorterDuff.Mode.CLEAR
            )
            // The blurred image is drawn from srcRect into the view's bounds with opacity
            // currentBlurWeight × 255.
            maskResultCanvas.drawBitmap(
                blurredBitmap, srcRect, this@ArtworkControlView.drawRect, contentPaint
            )

            // apply the mask
            maskResultCanvas.drawBitmap(mask, 0f, 0f, maskPaint)

            // draw mask result
            canvas.drawBitmap(maskResult, 0f, 0f, null)

            // Steps the animation once per frame and keeps invalidating until the weights settle.
            // Trace: on touch-down the blur weight goes 0, 0.25, 0.5, 0.75, 1, sets hasClimaxed,
            // then holds while touching. On release the target is 0, and because the weight is
            // already at least 0, the first rising step also sets hasClimaxed. After that the
            // weight falls by 1/42 per frame.
            if (
                targetWeight != currentBlurWeight ||
                    (currentBlurWeight > 0f && !hasClimaxed)
            ) {
                currentBlurWeight =
                    if (isTouching || !hasClimaxed) {
                        val newTarget = min(WEIGHT_MAX, currentBlurWeight + WEIGHT_INC)
                        if (newTarget >= targetWeight) {
                            hasClimaxed = true
                        }
                        newTarget
                    } else {
                        max(WEIGHT_MIN, currentBlurWeight - WEIGHT_DEC)
                    }

                // The flash climbs by 0.5 per frame until the blur climaxes, then falls by 2/42
                // per frame.
                currentFlashWeight =
                    if (!hasClimaxed) {
                        min(WEIGHT_MAX, currentFlashWeight + WEIGHT_INC * 2)
                    } else {
                        max(WEIGHT_MIN, currentFlashWeight - WEIGHT_DEC * 2)
                    }

                // The confirmation weight rises to 1 in two frames, then decays by 2/42 per frame.
                // hasActionConfirmedClimaxed stops it rising again until a new gesture resets the
                // flag.
                actionConfirmedWeight =
                    if (actionConfirmed && !hasActionConfirmedClimaxed) {
                        val newTarget = min(WEIGHT_MAX, actionConfirmedWeight + WEIGHT_INC * 2)
                        if (newTarget >= WEIGHT_MAX) {
                            hasActionConfirmedClimaxed = true
                        }
                        newTarget
                    } else {
                        val newTarget = actionConfirmedWeight - WEIGHT_DEC * 2
                        if (newTarget == WEIGHT_MIN) {
                            actionConfirmed = false
                        }
                        max(WEIGHT_MIN, newTarget)
                    }

                invalidate()
            }
        }
    }

    private val gestureDetector =
        GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {

                override fun onDown(e: MotionEvent): Boolean = true

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    return super.onSingleTapConfirmed(e)
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    actionConfirmed = true
                    targetWeight = WEIGHT_MAX
                    hasClimaxed = false
                    hasActionConfirmedClimaxed = false
                    invalidate()

                    this@ArtworkControlView.onDoubleTap()

                    return true
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    if (e1 == null) return false
                    val diffX = e2.x - e1.x
                    val diffY = e2.y - e1.y
                    // Accepts only mostly horizontal flings. A rightward fling (diffX > 0) goes to
                    // the previous track and a leftward one to the next track; both start the
                    // confirmation animation.
                    return if (
                        abs(diffX) > abs(diffY) &&
                            abs(diffX) > SWIPE_DISTANCE_THRESHOLD &&
                            abs(velocityX) > SWIPE_VELOCITY_THRESHOLD
                    ) {
                        if (diffX > 0) {
                            this@ArtworkControlView.onSwipeRight()
                        } else {
                            this@ArtworkControlView.onSwipeLeft()
                        }
                        actionConfirmed = true
                        targetWeight = WEIGHT_MAX
                        hasClimaxed = false
                        hasActionConfirmedClimaxed = false
                        invalidate()
                        true
                    } else {
                        false
                    }
                }
            }
        )

    init {
        // Routes this view's own touch events to onTouch.
        this.setOnTouchListener(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)

        var width = minimumWidth
        var height = minimumHeight

        // Only the width mode is consulted. Under EXACTLY both requested sizes are used; otherwise
        // both fall back to the minimum sizes.
        when (MeasureSpec.getMode(widthMeasureSpec)) {
            MeasureSpec.UNSPECIFIED,
            MeasureSpec.AT_MOST -> {
                width = minimumWidth
                height = minimumHeight
            }
            MeasureSpec.EXACTLY -> {
                width = desiredWidth
                height = desiredHeight
            }
        }
        setMeasuredDimension(width, height)

        // drawRect mirrors the measured size and is the destination for the blurred content.
        drawRect.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        setupDrawParameters(w, h)
    }

    private fun setupDrawParameters(w: Int, h: Int) {
    }

    private inner class ArtworkDrawParameters(
        width: Int,
        height: Int,
        view: ArtworkControlView,
        override val blurredBitmap: Bitmap
    ) : DrawParameters {
        /**
         * Two view-sized ARGB_8888 buffers: mask holds the alpha shape and maskResult holds the
         * masked content copied to the screen.
         */
        override val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        override val maskCanvas = Canvas(mask)
        override val maskResult = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        override val maskResultCanvas = Canvas(maskResult)
        override val drawRect = Rect().apply { view.drawRect.roundOut(this) }
        /**
         * artworkScaleType is a fixed val set to Fill, so the Fill branch is the one taken. Both
         * branches size the source rect from drawRect and the drawable's intrinsic size, so a
         * drawable must be set first.
         */
        override val srcRect =
            if (view.artworkScaleType == ArtworkViewModel.ScaleType.Fill) {
                CircularImageView.calcFillSrcRect(
                    view.drawRect,
                    view.drawable.intrinsicWidth,
                    view.drawable.intrinsicHeight
                )
            } else {
                CircularImageView.calcFitSrcRect(
                    view.drawRect,
                    view.drawable.intrinsicWidth,
                    view.drawable.intrinsicHeight
                )
            }

        /**
         * The gradient drawable is rasterized to a 950 × 950 bitmap; the !! throws if the resource
         * cannot be loaded.
         */
        override val radialMask =
            ContextCompat.getDrawable(view.context, R.drawable.radial_gradient_shape)!!
                .toBitmap(
                    MASK_IMAGE_LEN,
                    MASK_IMAGE_LEN
                )
    }

    // Each action is optional; when actions or the callback is null, the gesture only animates.
    fun onSwipeLeft() {
        actions?.onNextTrack?.invoke()
    }

    fun onSwipeRight() {
        actions?.onPreviousTrack?.invoke()
    }

    fun onDoubleTap() {
        actions?.togglePlayback?.invoke()
    }
}
