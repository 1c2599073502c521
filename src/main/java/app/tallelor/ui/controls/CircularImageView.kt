/*
 * Draws its drawable clipped to a square, rounded rectangle or circle, with an optional border
 * ring, or paints a flat fill colour in place of the image. onMeasure sizes drawRect to the
 * measured view and insetRect to that shrunk by borderThickness. onDraw then either fills a shape
 * with fillPaint or calls processShader, which renders the drawable into a cached view-sized
 * bitmap and draws it through a BitmapShader. The cached bitmap is reused while its size matches
 * and is recycled when the size changes or setImageDrawable installs a new drawable. Most property
 * setters store the value and call invalidate so the next onDraw uses it; setting transition plays
 * a fade-in and reports its end through two callbacks.
 */
package app.tallelor.ui.controls

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Size
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import app.tallelor.ui.R
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.utils.renderscript.RenderScriptImageProcessor

open class CircularImageView : AppCompatImageView {
    enum class TransitionState {
        INACTIVE,
        TRANSITIONING,
    }

    /**
     * ROUNDED_CORNERS draws inside insetRect using cornerRadius; CIRCLE draws a circle centred in
     * drawRect whose radius is the smaller half-dimension minus borderThickness.
     */
    enum class ClipStyle {
        ROUNDED_CORNERS,
        CIRCLE,
    }

    companion object {
        const val minBlurAmount = 1f
        const val maxBlurAmount = 25f

        /**
         * Crops the source to the destination's aspect ratio, centred. With dst 200x100 and a
         * 400x400 source, scale is 0.5 and the factors are 1 and 0.5, giving Rect(0, 100, 400,
         * 300).
         */
        fun calcFillSrcRect(dstBounds: RectF, width: Int, height: Int): Rect {
            // Taking the larger ratio scales the source to cover the destination on both axes, so
            // the crop falls on the axis whose ratio was smaller.
            val scale = (dstBounds.width() / width).coerceAtLeast(dstBounds.height() / height)
            val dstScaleX = dstBounds.width() / (scale * width)
            val dstScaleY = dstBounds.height() / (scale * height)
            val scaledWidth = width * dstScaleX
            val scaledHeight = height * dstScaleY
            // width / 2 is integer division, so on odd sizes the crop can sit up to half a pixel
            // left of (or above) the true centre.
            val left = (width / 2 - scaledWidth / 2).toInt()
            val top = (height / 2 - scaledHeight / 2).toInt()
            return Rect(left, top, left + scaledWidth.toInt(), top + scaledHeight.toInt())
        }

        /**
         * Trace with dst 200x100 and a 400x400 source: scale is 100, the factors are 2 and 1,
         * scaledWidth is 800, and the result is Rect(-200, 0, 600, 400), wider than the bitmap, so
         * the image lands in the middle 100 pixels of the 200-wide destination.
         */
        fun calcFitSrcRect(dstBounds: RectF, srcWidth: Int, srcHeight: Int): Rect {
            val scale = dstBounds.width().coerceAtMost(dstBounds.height())
            val dstScaleX = dstBounds.width() / scale
            val dstScaleY = dstBounds.height() / scale
            val scaledWidth = srcWidth * dstScaleX
            val scaledHeight = srcHeight * dstScaleY
            val left = (srcWidth / 2 - scaledWidth / 2).toInt()
            val top = (srcHeight / 2 - scaledHeight / 2).toInt()
            return Rect(left, top, left + scaledWidth.toInt(), top + scaledHeight.toInt())
        }
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The shorter constructors pass a default style of 0 here; this body runs after the property
     * initializers below, so paint already exists when anti-aliasing is turned on, and only paint
     * gets it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        paint.isAntiAlias = true
    }

    private val paint = Paint()
    private val fillPaint = Paint()
    private val borderPaint = Paint()
    /**
     * Holds the drawable rendered at the measured size; this view owns it and recycles it before
     * replacing it.
     */
    private var scaledImage: Bitmap? = null

    /**
     * Both rectangles are set only in onMeasure, so a later borderThickness change reaches
     * insetRect only after the next measure pass.
     */
    private val drawRect = RectF(0f, 0f, 0f, 0f)
    private val insetRect = RectF(0f, 0f, 0f, 0f)

    /**
     * Created on first use, which only happens when blur is set above zero while the drawable is a
     * BitmapDrawable.
     */
    private val processor by lazy { RenderScriptImageProcessor(context) }

    var clipStyle: ClipStyle = ClipStyle.ROUNDED_CORNERS
        set(value) {
            field = value
            invalidate()
        }

    var scaleType: ArtworkViewModel.ScaleType = ArtworkViewModel.ScaleType.Fill
        set(value) {
            field = value
            invalidate()
        }

    var borderColor: ColorStateList? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Wins over borderColor in currentBorderColor.
     */
    var overrideBorderColor: Color? = null
        set(value) {
            field = value
            invalidate()
        }

    /**
     * While non-null, onDraw paints this colour and ignores the drawable; setting null leaves
     * fillPaint's colour as it was and returns onDraw to the image path.
     */
    var fillColor: Int? = null
        set(value) {
            field = value
            value?.let { fillPaint.color = it }
            invalidate()
        }
    var cornerRadius = 0f
        set(value) {
            field = value
            invalidate()
        }

    var borderThickness = 0f
        set(value) {
            field = value
            invalidate()
        }

    /**
     * A non-null value goes to ImageView.setColorFilter(int), which takes a colour value; null
     * leaves any existing filter in place.
     */
    var colorRes: Int? = null
        set(value) {
            field = value
            if (value != null) {
                setColorFilter(value)
            }
        }

    var blur: Float = 0f
        set(value) {
            field = value
            val bitmapDrawable = drawable as? BitmapDrawable
            // The setter reads field through blur, so the new value decides; the bitmap goes to
            // the processor only when it is positive and the drawable is a BitmapDrawable.
            if (blur > 0.0f && bitmapDrawable != null) {
                processor.configureInputAndOutput(bitmapDrawable.bitmap, 1)
            }
            invalidate()
        }

    /**
     * Held while a fade runs and cleared by the end listener, so the next transition after it
     * finishes loads a fresh fade_in.
     */
    private var currentAnimation: Animation? = null
    /**
     * Any non-null value restarts the fade, cancelling and resetting a running animation for
     * reuse, otherwise loading fade_in; null changes nothing on screen. On end it clears
     * currentAnimation, then calls onAnimationEnded before onFadeInTransitionEnded.
     */
    var transition: ArtworkViewModel.Transition? = null
        set(value) {
            field = value
            if (value != null) {
                val animation = currentAnimation?.apply {
                    cancel()
                    reset()
                    clearAnimation()
                } ?: AnimationUtils.loadAnimation(context, R.anim.fade_in).also {
                    currentAnimation = it
                }

                startAnimation(animation)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}
                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationEnd(animation: Animation?) {
                        currentAnimation = null
                        onAnimationEnded?.invoke()
                        onFadeInTransitionEnded?.invoke()
                    }
                })
            }
        }
    var onFadeInTransitionEnded: (() -> Unit)? = null
    var onAnimationEnded: (() -> Unit)? = null

    override fun setImageDrawable(drawable: Drawable?) {
        // Dropping the cache forces processShader to rebuild from the new drawable; otherwise the
        // old image would keep showing while the view size stays the same.
        scaledImage?.recycle()
        scaledImage = null

        super.setImageDrawable(drawable)
    }

    private fun clippingPath(clipBounds: RectF, clipStyle: ClipStyle, cornerRadius: Float, drawRect: RectF) = Path().apply {
        when (clipStyle) {
            ClipStyle.CIRCLE -> {
                val diameterX = drawRect.centerX()
                val diameterY = drawRect.centerY()
                addCircle(diameterX, diameterY, diameterX.coerceAtMost(diameterY) - borderThickness, Path.Direction.CW)
            }

            ClipStyle.ROUNDED_CORNERS -> addRoundRect(clipBounds, cornerRadius, cornerRadius, Path.Direction.CW)
        }
    }

    /**
     * A zero or negative cornerRadius does not count as rounded.
     */
    private val hasRoundedCorners: Boolean
        get() = clipStyle == ClipStyle.ROUNDED_CORNERS && cornerRadius > 0f

    private val isCircular: Boolean
        get() = clipStyle == ClipStyle.CIRCLE

    private val hasClippingPath
        get() = hasRoundedCorners || isCircular

    /**
     * Returns true once paint holds a shader matching the measured size. A BitmapDrawable is
     * cropped (Fill) or fitted (any other scale type) from its intrinsic size into drawRect; any
     * other drawable is drawn whole; with no drawable the cache becomes null and onDraw draws
     * nothing, border included.
     */
    private fun processShader(): Boolean {
        val width = measuredWidth
        val height = measuredHeight

        val scaledImage = scaledImage
        if (scaledImage != null) {
            if (scaledImage.width == width && scaledImage.height == height) {
                return true
            }

            scaledImage.recycle()
        }

        val drawable = drawable

        val bitmap = if (drawable is BitmapDrawable) {

            val intrinsic = Size(drawable.intrinsicWidth, drawable.intrinsicHeight)

            val srcRect = if (scaleType == ArtworkViewModel.ScaleType.Fill) {
                calcFillSrcRect(drawRect, intrinsic.width, intrinsic.height)
            } else {
                calcFitSrcRect(drawRect, intrinsic.width, intrinsic.height)
            }

            // drawRect matches measuredWidth and measuredHeight after onMeasure, so this bitmap
            // passes the size check above on later draws.
            Bitmap.createBitmap(drawRect.width().toInt(), drawRect.height().toInt(), Bitmap.Config.ARGB_8888)
                .apply {
                    val canvas = Canvas(this)
                    canvas.drawBitmap(drawable.bitmap, srcRect, drawRect, null)
                }
        } else {
            drawable?.let { convertDrawableToBitmap(it, width, height) }
        }

        this.scaledImage = bitmap

        if (bitmap == null) {
            return false
        }

        // The bitmap starts at the view origin at view size, so shader pixels line up one to one
        // with the shapes onDraw paints.
        paint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        return true
    }

    private fun convertDrawableToBitmap(image: Drawable, width: Int, height: Int): Bitmap {
        // Draws the drawable onto a transparent bitmap of the given size.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        val imgCanvas = Canvas(bitmap)
        imgCanvas.drawARGB(0, 0, 0, 0)
        image.setBounds(0, 0, bitmap.width, bitmap.height)
        image.draw(imgCanvas)
        return bitmap
    }

    /**
     * The border is drawn first and the content over it, inset by borderThickness, leaving a ring:
     * a 48x48 circle with thickness 4 gets a border of radius 24 and content of radius 20. With
     * fillColor set, a negative cornerRadius under ROUNDED_CORNERS draws nothing, while the image
     * path draws a circle for it.
     */
    public override fun onDraw(canvas: Canvas) {
        if (width == 0 || height == 0)
            return
        if (fillColor != null) {
            drawBorder(canvas)

            when (clipStyle) {
                ClipStyle.CIRCLE -> {
                    val diameterX = drawRect.centerX()
                    val diameterY = drawRect.centerY()
                    canvas.drawCircle(
                        diameterX,
                        diameterY,
                        diameterX.coerceAtMost(diameterY) - borderThickness,
                        fillPaint
                    )
                }

                ClipStyle.ROUNDED_CORNERS -> {
                    if (cornerRadius == 0f) {
                        canvas.drawRect(insetRect, fillPaint)
                    } else if (cornerRadius > 0) {
                        canvas.drawRoundRect(insetRect, cornerRadius, cornerRadius, fillPaint)
                    }
                }
            }
        } else if (processShader()) {
            drawBorder(canvas)
            // A circle clip draws a circle. Otherwise cornerRadius sets the shape: 0 gives a
            // square, positive gives rounded corners, negative gives a circle.
            if (cornerRadius == 0f && !isCircular) {
                canvas.drawRect(insetRect, paint)
            } else if (hasRoundedCorners) {
                canvas.drawRoundRect(insetRect, cornerRadius, cornerRadius, paint)
            } else {
                val diameterX = drawRect.centerX()
                val diameterY = drawRect.centerY()
                canvas.drawCircle(
                    diameterX,
                    diameterY,
                    diameterX.coerceAtMost(diameterY) - borderThickness,
                    paint
                )
            }
        }
    }

    @SuppressLint("CanvasSize")
    private fun drawBorder(canvas: Canvas) {
        if (borderThickness <= 0f) {
            return
        }

        val paint = borderPaint
        currentBorderColor().let {
            if (it != null) {
                paint.color = it

                if (cornerRadius > 0f) {
                    canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, borderPaint)
                } else {
                    val diameterX = drawRect.centerX()
                    val diameterY = drawRect.centerY()
                    canvas.drawCircle(
                        diameterX,
                        diameterY,
                        diameterX.coerceAtMost(diameterY),
                        borderPaint
                    )
                }
            }
        }
    }

    /**
     * Null when neither colour is set, in which case drawBorder draws nothing; borderColor
     * resolves against the current drawable state and falls back to its default.
     */
    private fun currentBorderColor(): Int? =
        overrideBorderColor?.toArgb()
            ?: borderColor?.let { it.getColorForState(drawableState, it.defaultColor) }

    private val canvasClipBounds = Rect()
    /**
     * drawRect keeps left and top at 0; with a 48x48 measure and thickness 4, insetRect becomes
     * (4, 4, 44, 44).
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        drawRect.right = measuredWidth.toFloat()
        drawRect.bottom = measuredHeight.toFloat()
        insetRect.set(drawRect)
        insetRect.inset(borderThickness, borderThickness)
    }
}
