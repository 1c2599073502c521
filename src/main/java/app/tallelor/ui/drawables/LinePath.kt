/*
 * Keeps line segments in a growable float buffer, four floats each (start x, start y, end x, end
 * y), with a cursor marking where the next segment starts. moveTo and lineTo build segments from
 * the cursor, addLines appends batches, and the buffer grows in steps of the buffer size. Instance
 * calls other than close throw ClosedPathException once close has run, and most of them also hold
 * one reentrant lock.
 */
package app.tallelor.ui.drawables

import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import androidx.core.math.MathUtils
import java.io.Closeable
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LinePath(
    private val _bufferSize: Int = 128,
    cursorStart: PointF = PointF(0f, 0f)
) : Closeable {

    private var isClosed: Boolean = false
    /**
     * Held by safeLock; because it is reentrant, locked calls such as reset can run rewind without
     * blocking themselves.
     */
    private val pointsLock = ReentrantLock()
    private var _lineCount: Int = 0
    private var _points: FloatArray = FloatArray(0)
    private val _cursor: PointF = cursorStart

    init {
        resizeFloats(_bufferSize)
    }

    private inline fun <R> safe(block: () -> R): R {
        if (isClosed)
            throw ClosedPathException()
        return block()
    }

    private inline fun <R> safeLock(block: () -> R): R {
        if (isClosed)
            throw ClosedPathException()
        pointsLock.withLock { return block() }
    }

    val cursor: PointF get() = safe { _cursor }

    val lineCount: Int get() = safe { _lineCount }
    /**
     * Two points per segment and two floats per point, so 3 segments give 6 points and 12 floats.
     */
    val pointCount: Int get() = safe { lineCount shl 1 }
    val floatCount: Int get() = safe { pointCount shl 1 }

    val bufferSize: Int get() = safe { _points.size }

    fun moveTo(x: Float, y: Float) = safeLock { cursor.set(x, y); }

    /**
     * Stores the cursor as the start and the destination as the end, then advances the cursor and
     * returns that same cursor object.
     */
    fun lineTo(destX: Float, destY: Float): PointF = safeLock {
        val i = floatCount
        if (i >= _points.size)
            _points = _points.copyOf(_points.size + _bufferSize)
        _points[i] = cursor.x
        _points[i + 1] = cursor.y
        _points[i + 2] = destX
        _points[i + 3] = destY

        cursor.set(destX, destY)
        _lineCount += 1
        cursor
    }

    fun addLines(vararg points: Float) = addLineArray(points)

    /**
     * Takes whole segments only, so the array length must be a multiple of four; the cursor ends
     * at the last segment's end point.
     */
    fun addLineArray(points: FloatArray) = safeLock {
        if (points.size % 4 != 0)
            throw IllegalArgumentException()
        if (floatCount + points.size >= _points.size)
            resizeFloats(floatCount + points.size)

        points.copyInto(_points, floatCount)
        cursor.set(points[points.size - 2], points[points.size - 1])
        _lineCount += points.size / 4
    }

    /**
     * Points pair up as the start and end of each segment, so an odd count is rejected.
     */
    fun addLines(vararg points: PointF) = safe {
        if (points.size % 2 != 0)
            throw IllegalArgumentException()
        if (floatCount + points.size * 2 >= _points.size)
            resizePoints(pointCount + points.size)

        var i = floatCount
        for (point: PointF in points) {
            _points[i] = point.x
            _points[i + 1] = point.y
            i += 2
        }

        cursor.set(points[points.size - 1])
        _lineCount += points.size / 2
    }

    /**
     * Unlike rewind, also shrinks the buffer back to its initial capacity.
     */
    fun reset() = safeLock {
        _points = FloatArray(_bufferSize)
        rewind()
    }

    fun rewind() = safeLock {
        _lineCount = 0
        cursor.set(0f, 0f)
    }

    fun resizeLines(requestedLineCount: Int) = resizeFloats(requestedLineCount * 4)
    fun resizePoints(requestedPointCount: Int) = resizeFloats(requestedPointCount * 2)

    /**
     * Rounds the request up to a multiple of the buffer size, so 200 with size 128 gives 256, and
     * caps the segment count at what fits, here 50.
     */
    fun resizeFloats(requestedBufferSize: Int): Unit = safe {
        // Round up to a multiple of the buffer size
        var newSize = requestedBufferSize
        if (newSize % _bufferSize != 0)
            newSize += _bufferSize - newSize % _bufferSize
        if (newSize != _points.size)
            _points = _points.copyOf(newSize)

        val fitLineCount = requestedBufferSize / 4
        if (lineCount >= fitLineCount)
            _lineCount = fitLineCount
    }

    /**
     * Indices count points; they are clamped to the stored range and then doubled, so points 1 to
     * 3 yield floats 2 to 5.
     */
    fun toFloatArray(fromIndex: Int = 0, toIndex: Int = pointCount) = safeLock {
        val fromIndex0 = 2 * MathUtils.clamp(fromIndex, 0, pointCount)
        val toIndex0 = 2 * MathUtils.clamp(toIndex, 0, pointCount)

        if (fromIndex0 != toIndex0 && _points.isNotEmpty())
            _points.copyOfRange(fromIndex0, toIndex0)
        else
            FloatArray(0)
    }

    /**
     * The span must cover whole segments, an even number of points, or addLineArray rejects it.
     */
    fun split(fromIndex: Int = 0, toIndex: Int = pointCount) = safeLock {
        if (fromIndex == toIndex || lineCount == 0)
            return@safeLock LinePath()

        LinePath().also {
            it.addLineArray(
                _points.copyOfRange(2 * fromIndex.coerceAtMost(pointCount), 2 * toIndex.coerceAtMost(
                    pointCount
                ))
            )
        }
    }

    fun toPath(): Path = safe { Companion.toPath(_points, floatCount) }

    fun transform(matrix: Matrix): Unit = safeLock {
        matrix.mapPoints(_points, 0, _points, 0, pointCount)
    }

    fun computeBounds(bounds: RectF) = safeLock {
        // Bounds start at the origin, so the result always contains (0,0).
        bounds.set(0f, 0f, 0f, 0f)
        for (i: Int in 0 until floatCount step 2) {
            val x: Float = _points[i]
            val y: Float = _points[i + 1]
            if (x < bounds.left) bounds.left = x
            else if (x > bounds.right) bounds.right = x
            if (y < bounds.top) bounds.top = y
            else if (y > bounds.bottom) bounds.bottom = y
        }
    }

    override fun close() {
        if (isClosed)
            return
        // Releases the buffer; later calls through safe or safeLock throw, and a second close
        // returns early.
        isClosed = true
        _points = FloatArray(0)
    }

    companion object {

        /**
         * Draws one connected polyline: it moves to the first start point, then draws to each end
         * point and skips later start points, so [0,0,1,1, 1,1,2,0] gives (0,0), (1,1), (2,0).
         */
        fun toPath(points: FloatArray, size: Int? = null): Path = Path().apply {
            val resolvedSize = (size ?: points.size) shr 2
            if (resolvedSize == 0)
                return@apply
            moveTo(points[0], points[1])
            for (i: Int in 0 until resolvedSize) {
                val i0 = i shl 2
                lineTo(points[i0 + 2], points[i0 + 3])
            }
        }
    }
}
