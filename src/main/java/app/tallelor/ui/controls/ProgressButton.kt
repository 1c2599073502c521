package app.tallelor.ui.controls

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat

import app.tallelor.ui.R

class ProgressButton : AppCompatButton {
    private var bounds = Rect()

    var progressPercent: Float = 0f
        set(value) {
            field = value
            invalidate()
        }

    var src = R.drawable.ic_arrow_right
        set(value) {
            field = value
            invalidate()
        }

    var imageBackgroundColor = context.getColor(R.color.background_color)

    /**
     * Holds a color resource id, not a color; it is resolved on each draw.
     */
    var progressColor = R.color.systemOrangeColor
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint().apply {
        style = Paint.Style.FILL
    }

    constructor(context: Context) : this(context, null)
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        // Without these the button never enters the pressed state, and the pressed look in onDraw
        // would never show.
        isClickable = true
        isFocusable = true
    }

    override fun onDraw(canvas: Canvas) {
        canvas.getClipBounds(bounds)
        val rect = RectF(bounds)

        // The radius is taken from the width
        val radius = rect.width() / 2f
        val centerX = rect.width() / 2f
        val centerY = rect.height() / 2f

        // Draw the background circle
        paint.color = context.getColor(R.color.systemGray2)
        canvas.drawCircle(centerX, centerY, radius, paint)

        // Calculate the sweep angle based on the progress
        val sweepAngle = 360f * progressPercent

        // Rotate the canvas to start from the top
        canvas.save()
        canvas.rotate(-90f, centerX, centerY)

        // Draw the filled arc representing the progress
        paint.color = context.getColor(progressColor)
        // useCenter draws a pie wedge. The inner disc drawn next covers its middle and leaves only
        // a ring visible.
        canvas.drawArc(rect, 0f, sweepAngle, true, paint)

        // Restore the canvas to its original state
        canvas.restore()

        // Pressed shrinks the offset so the inner disc grows. With radius 100 it is 85 pressed and
        // 80 otherwise, so the progress ring is 15 or 20 px wide.
        val offset = if (isPressed) radius * 0.15f else radius * 0.2f
        paint.color =
            if (isPressed) {
                Color.argb(
                    Color.alpha(imageBackgroundColor),
                    (Color.red(imageBackgroundColor) - 25).coerceAtLeast(0),
                    (Color.green(imageBackgroundColor) - 25).coerceAtLeast(0),
                    (Color.blue(imageBackgroundColor) - 25).coerceAtLeast(0),
                )
            } else {
                imageBackgroundColor
            }
        canvas.drawCircle(centerX, centerY, radius - offset, paint)

        // Draw the image
        drawImage(canvas, rect)
    }

    private fun drawImage(
        canvas: Canvas,
        rect: RectF,
    ) {
        // Padding is in raw pixels and does not scale with screen density.
        val padding = if (isPressed) 20f else 30f
        val drawableRect =
            RectF(
                rect.left + padding,
                rect.top + padding,
                rect.right - padding,
                rect.bottom - padding,
            )

        // Render the vector drawable into a bitmap of the padded size
        val bitmap = getBitmapFromVectorDrawable(src, drawableRect)

        if (bitmap != null) {
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, drawableRect.width().toInt(), drawableRect.height().toInt()),
                drawableRect,
                null,
            )
        }
    }

    private fun getBitmapFromVectorDrawable(
        drawableId: Int,
        bounds: RectF,
    ): Bitmap? {
        // Bitmap.createBitmap rejects non-positive sizes, so a view no larger than twice the
        // padding draws no image.
        if (bounds.isEmpty) return null
        // Step 1: Get the drawable
        val drawable = ResourcesCompat.getDrawable(resources, drawableId, null)

        // Step 2: Tint the drawable white
        drawable?.setTint(Color.WHITE)

        // Step 3: Create a new bitmap with the dimensions of the given bounds
        val bitmap =
            Bitmap.createBitmap(
                bounds.width().toInt(),
                bounds.height().toInt(),
                Bitmap.Config.ARGB_8888,
            )

        // Step 4: Create a canvas with the new bitmap
        val canvas = Canvas(bitmap)

        // Step 5: Draw the drawable onto the canvas
        drawable?.setBounds(0, 0, canvas.width, canvas.height)
        drawable?.draw(canvas)

        return bitmap
    }
}
