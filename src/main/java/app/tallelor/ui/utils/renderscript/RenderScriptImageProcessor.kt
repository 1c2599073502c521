/*
 * Blurs one ARGB_8888 input into preallocated outputs of the same size. configureInputAndOutput
 * must run first. blur reads the input's pixels, applies three horizontal-then-vertical box-blur
 * rounds in place, and writes the result into the chosen output.
 */
package app.tallelor.ui.utils.renderscript

import android.content.Context
import android.graphics.Bitmap

import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Image processing on bitmaps, done in Kotlin (RenderScript is gone from Android): one input and
 * a number of output bitmaps of the same size.
 */
class RenderScriptImageProcessor(context: Context) {
    /**
     * Both fields are replaced on every configure call. The outputs from an earlier call are then
     * no longer reachable here.
     */
    private var input: Bitmap? = null
    private var outputs: Array<Bitmap> = emptyArray()

    fun configureInputAndOutput(bitmap: Bitmap, numberOfOutputs: Int) {
        // Any other config is copied, so the input is always ARGB_8888.
        input = if (bitmap.config == Bitmap.Config.ARGB_8888) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, false)
        // outputIndex in blur must be below numberOfOutputs, otherwise the array access throws.
        outputs = Array(numberOfOutputs) { Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888) }
    }

    /**
     * Blurs the input into the output at outputIndex and returns it. The radius is in pixels, as
     * with RenderScript's blur (at most 25): three box blurs approximate its Gaussian.
     */
    fun blur(radius: Float, outputIndex: Int): Bitmap {
        val source = input ?: throw IllegalStateException("configureInputAndOutput first")
        val output = outputs[outputIndex]
        val width = source.width
        val height = source.height
        val pixels = IntArray(width * height)
        source.getPixels(pixels, 0, width, 0, 0, width, height)
        // A Gaussian of sigma radius/3 equals three box passes of this half width.
        val sigma = radius.coerceIn(0f, 25f) / 3f
        // Radius 3 gives sigma 1 and box 1. Radius 25 gives sigma 8.33 and box 8. Radius 1 gives
        // box 0, so the pixels are copied to the output unblurred.
        val box = ((sqrt(4f * sigma * sigma + 1f) - 1f) / 2f).roundToInt()
        if (box > 0) {
            val scratch = IntArray(pixels.size)
            // Each vertical pass writes back into pixels, so each round starts from the result of
            // the previous one.
            repeat(3) {
                boxBlur(pixels, scratch, width, height, box, horizontal = true)
                boxBlur(scratch, pixels, width, height, box, horizontal = false)
            }
        }
        output.setPixels(pixels, 0, width, 0, 0, width, height)
        return output
    }

    // Averages each channel over 2 * box + 1 pixels along a row or column; edges repeat.
    private fun boxBlur(from: IntArray, to: IntArray, width: Int, height: Int, box: Int, horizontal: Boolean) {
        // A horizontal pass walks height rows of width pixels, and a vertical pass walks width
        // columns of height pixels.
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val span = 2 * box + 1
        for (line in 0 until lines) {
            fun at(i: Int): Int {
                val c = i.coerceIn(0, length - 1)
                return if (horizontal) from[line * width + c] else from[c * width + line]
            }
            // The window is primed around index 0 with clamped edges. With box 2, it holds the
            // first pixel three times plus the next two.
            var a = 0; var r = 0; var g = 0; var b = 0
            for (i in -box..box) {
                val p = at(i)
                a += p ushr 24; r += (p shr 16) and 0xff; g += (p shr 8) and 0xff; b += p and 0xff
            }
            for (i in 0 until length) {
                val index = if (horizontal) line * width + i else i * width + line
                // Integer division truncates each channel's average toward zero.
                to[index] = ((a / span) shl 24) or ((r / span) shl 16) or ((g / span) shl 8) or (b / span)
                // Slides the window one step by dropping the pixel at i - box and adding the one
                // at i + box + 1. With box 1, moving from i=0 to i=1 drops the clamped first pixel
                // and adds the pixel at index 2.
                val out = at(i - box)
                val inn = at(i + box + 1)
                a += (inn ushr 24) - (out ushr 24)
                r += ((inn shr 16) and 0xff) - ((out shr 16) and 0xff)
                g += ((inn shr 8) and 0xff) - ((out shr 8) and 0xff)
                b += (inn and 0xff) - (out and 0xff)
            }
        }
    }
}
