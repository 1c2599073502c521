/*
 * Renders an audio waveform on a Canvas as vertical bars or outlined squares, either laid out at a
 * dips-per-second rate or stretched across its bounds. generatePath turns the Waveform.Processor
 * samples into a LinePath scaled to unit coordinates and then requests an invalidation; each draw
 * maps that path into pixels with a Matrix. getColouredLines splits the points into selected and
 * unselected runs, and the shared drawGraph paints them. Segmented drawables from obtainSegment
 * draw a time slice of the same path through a weak reference to this parent, use its paint and
 * colours, and get selection changes pushed from updateSelection.
 */
package app.tallelor.ui.drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.core.math.MathUtils

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.Waveform
import app.tallelor.kit.scope.PlayerScope
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.EventRegister
import app.tallelor.kit.util.NormalRecursiveCallOptimizer
import app.tallelor.kit.util.UniqueEventRegister
import app.tallelor.kit.util.ceilMod
import app.tallelor.kit.util.contains
import app.tallelor.kit.util.floorMod
import app.tallelor.kit.util.getWeakRef
import app.tallelor.kit.util.roundMod
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R
import app.tallelor.ui.utils.convertToDip

import java.io.Closeable
import java.lang.ref.WeakReference

import kotlin.ReplaceWith
import kotlin.coroutines.CoroutineContext
import kotlin.math.log2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The duration is the total length of the waveform; with DipsPerSecond, dips gives the horizontal
 * density.
 */
open class WaveformDrawable(
    private val waveform: Waveform.Processor,
    val duration: Time,
    val xFillMode: FillMode = FillMode.DipsPerSecond, val dips: Float = 128f
) : Drawable(), Closeable {

  /**
   * Chooses how draw maps the unit-width path onto the x axis.
   */
  enum class FillMode {
    DipsPerSecond,
    FillParent
  }

  /**
   * Listeners are notified only on the first invalidateSelf call.
   */
  interface InvalidationCallback {
    fun onWaveformInvalidated(waveform: WaveformDrawable)
  }

  /**
   * A start or end whose microseconds equal -1 marks an open edge of the selection.
   */
  var selection: ClosedRange<Time>? = null
  var isSelectionHighlighted: Boolean = false

  /**
   * Lazy, so color is read only on first use, after the property initializers have run. Later
   * draws and the dipsPerSecond setter mutate this one instance.
   */
  protected val paint by lazy {
    Paint().apply {
      isAntiAlias = false
      isDither = false
      color = this@WaveformDrawable.color
      alpha = 255
      strokeWidth = 2f
      strokeCap = Paint.Cap.BUTT
      style = Paint.Style.STROKE
    }
  }

  protected val updateEvent = MutableSharedFlow<Unit>()
  private val line = LinePath(LINE_PATH_BUFFER_10_SECONDS)

  private val matrix = Matrix()

  private var hasRunSetup = false

  /**
   * The initializer does not run the setter, so the paint keeps its lazy defaults until the first
   * assignment.
   */
  var dipsPerSecond = dips
    set(value) {
      field = value
      // The band is chosen by the whole part of log2: 128 gives 7 and a 2f stroke, 256 gives 8 and
      // 2.25f, and 600 gives about 9.23 and 2.5f. Values below 2, or 131072 and above, leave the
      // paint unchanged.
      when (log2(value).toInt()) {
        in 1 until 8 -> {
          paint.isAntiAlias = true
          paint.strokeWidth = 2f
        }
        in 8 until 9 -> {
          paint.isAntiAlias = true
          paint.strokeWidth = 2.25f
        }
        in 9 until 10 -> {
          paint.isAntiAlias = true
          paint.strokeWidth = 2.5f
        }
        in 10 until 17 -> {
          paint.isAntiAlias = true
          paint.strokeWidth = 3.5f
        }
      }

      // The change only takes effect on the next draw, so a redraw is requested.
      invalidateOptimizer.requestExecution()
    }

  /**
   * Callers only receive the EventRegister type, so they cannot notify listeners themselves.
   */
  private val _invalidationCallbacks = UniqueEventRegister<InvalidationCallback>()
  val invalidationCallbacks: EventRegister<InvalidationCallback>
    get() = _invalidationCallbacks

  /**
   * Requires a current activity, because !! throws if currentActivity is null; the same holds for
   * the two colours below.
   */
  var color = ContextCompat.getColor(TallelorUiComponent.manager.currentActivity.value!!, R.color.waveform_line)
    set(value) {
      field = value
      // The paint is kept in step here, but drawGraph overwrites paint.color on every run it
      // draws.
      paint.color = value
    }

  var colorSelected = ContextCompat.getColor(TallelorUiComponent.manager.currentActivity.value!!, R.color.waveform_line_selected)

  var colorHighlighted = ContextCompat.getColor(TallelorUiComponent.manager.currentActivity.value!!, R.color.waveform_line_highlighted)

  /**
   * Fraction of the bounds height that the peak-to-peak graph spans.
   */
  var yFillPercent = 0.75f

  /**
   * Computed once at construction from duration and the initial dipsPerSecond; later changes to
   * dipsPerSecond do not update it unless setIntrinsicWidth is called.
   */
  private var _intrinsicWidth = getActualWidth().toInt()
  override fun getIntrinsicWidth(): Int {
    return _intrinsicWidth
  }
  fun setIntrinsicWidth(value: Int) {
    _intrinsicWidth = value
  }

  private var _intrinsicHeight = super.getIntrinsicHeight()
  override fun getIntrinsicHeight(): Int {
    return _intrinsicHeight
  }
  fun setIntrinsicHeight(value: Int) {
    _intrinsicHeight = value
  }

  /**
   * Alpha and the colour filter live only on the shared paint, so they also affect every Segmented
   * drawn from it.
   */
  override fun getAlpha(): Int {
    return paint.alpha
  }
  override fun setAlpha(alpha: Int) {
    paint.alpha = alpha
  }

  override fun getColorFilter(): ColorFilter? {
    return paint.colorFilter
  }
  override fun setColorFilter(colorFilter: ColorFilter?) {
    paint.colorFilter = (colorFilter)
  }

  /**
   * Width in pixels of the full duration at the current dipsPerSecond.
   */
  fun getActualWidth(): Float {
    return timescaleToPixels(duration)
  }

  /**
   * The invalidation requested from background work is run on Dispatchers.Main.
   */
  val invalidateOptimizer = NormalRecursiveCallOptimizer(PlayerScope) {
    withContext(Dispatchers.Main) {
      invalidateSelf()
    }
  }

  /**
   * Keyed by SegmentID, so obtainSegment returns the same instance for a repeated time range.
   */
  private val segments = mutableMapOf<SegmentID, Segmented>()

  override fun invalidateSelf() {
    super.invalidateSelf()

    // The callbacks are fired once; later invalidations only redraw.
    if (!hasRunSetup) {
      _invalidationCallbacks.notify {
        onWaveformInvalidated(this@WaveformDrawable)
      }
      hasRunSetup = true
    }
  }

  /**
   * Only the listeners and the optimizer are released here; the path and segments are released by
   * clear.
   */
  override fun close() {
    _invalidationCallbacks.clearAllListeners()
    invalidateOptimizer.close()
  }

  /** Generates the waveform line graph on [dispatcherScope] */
  suspend fun generatePath(dispatcherScope: CoroutineContext) {
    withContext(dispatcherScope) {
      // A sampleStep of -1 is replaced for the build and then restored before each of the returns
      // below.
      val originalSampleStep = waveform.sampleStep
      if (waveform.sampleStep == -1) {
        // The step is the sample count divided by 1.5 times the total dips, and is at least 1. For
        // example, 480000 samples over 10 s at 128 dips gives 480000 / 1920 = 250.
        waveform.sampleStep = maxOf(1, waveform.waveform.size / maxOf(1.0, duration.microseconds / 1E6 * dipsPerSecond * 1.5).toInt())
      }

      // Don't continue if dispatcherScope was cancelled
      if (!isActive) {
        waveform.sampleStep = originalSampleStep
        return@withContext
      }

      line.rewind()
      when (waveform.style) {
        // The path capacity is set from the number of sampled points, with a larger allowance for
        // Squares, which emit four edges per sample.
        Waveform.Style.Lines -> line.resizeLines(waveform.size)
        Waveform.Style.Squares -> line.resizeLines(waveform.size * 5)
        else -> Unit
      }

      System.gc()

      val size = waveform.size
      val startInitWaveform = System.nanoTime()
      for (i in 0 until size) {
        if (!isActive) {
          break
        }

        // Shifts a sample by 128 and divides by 510, so a sample of 127 gives 0.5. Results at or
        // below zero are raised to 1/510, which keeps every bar at least a sliver tall.
        val y: Float = maxOf(0.0019607844F, (waveform[i] + SAMPLE_SHIFT) / 510F)
        when (waveform.style) {
          Waveform.Style.Squares -> {
            // Each square is 2 units wide. The four edges run left, top, right, then back along
            // the bottom, so the first and last points are (x, -y) and (x + 2, y).
            val x = i * 2F
            line.addLineArray(floatArrayOf(
                x, -y, x, y,
                x, y, x + 2F, y,
                x + 2F, y, x + 2F, -y,
                x + 2F, -y, x, -y))
          }
          Waveform.Style.Lines -> {
            // A vertical bar from +y to -y, making the graph symmetric about y = 0.
            line.addLineArray(floatArrayOf(i.toFloat(), y, i.toFloat(), -y))
          }
          else -> Unit
        }
      }
      val endInitWaveform = System.nanoTime()
      ALog.println(Log.DEBUG, this.javaClass.canonicalName ?: this.javaClass.simpleName,
          "Generated ${line.lineCount} lines in ${(endInitWaveform - startInitWaveform) / 1000000.0}ms")

      // Stop if the generation was cancelled meanwhile
      if (!isActive) {
        ALog.println(Log.DEBUG, this.javaClass.canonicalName ?: this.javaClass.simpleName,
            "Generated lines not relevant, process was cancelled")
        waveform.sampleStep = originalSampleStep
        return@withContext
      }

      // Reached only when the build was not cancelled, so the automatic step never outlives one
      // build.
      waveform.sampleStep = originalSampleStep

      // Scale Path to be 0..1 coordinates
      val bounds = RectF()
      // Dividing by the bounds' width and height brings the graph into a unit box. Because y is
      // symmetric, it stays centred on the x axis, which the draw methods move to half the height.
      line.computeBounds(bounds)
      line.transform(Matrix().apply {
        postScale(1F / bounds.width(), 1F / bounds.height())
      })

      // Issue invalidation
      invalidateOptimizer.requestExecution()
    }
  }

  /**
   * A new segment starts with the parent's current selection. Later changes reach it only through
   * updateSelection while it stays in the map.
   */
  fun obtainSegment(startTime: Time, endTime: Time) : Segmented {
    return segments.getOrPut(SegmentID.from(startTime, endTime)) {
      Segmented(SegmentID.from(startTime, endTime), this.getWeakRef(), startTime, endTime, selection, isSelectionHighlighted)
    }
  }

  /**
   * Only removes the segment from the cache. A released segment stops receiving selection updates
   * but can still draw while the parent is reachable.
   */
  fun releaseSegment(segment: Segmented) {
    segments.remove(segment.id)
  }

  /**
   * Holds the parent weakly, so every override returns a neutral value or does nothing once the
   * parent has been collected.
   */
  class Segmented(
      val id: SegmentID,
      private val waveform: WeakReference<WaveformDrawable>,
      private var startTime: Time,
      private var endTime: Time,
      private var selection: ClosedRange<Time>?,
      private var isSelectionHighlighted: Boolean
  ) : Drawable() {
    data class UpdateBounds(val isStartInBounds: Boolean, val isEndInBounds: Boolean, val isHighlighted: Boolean, val isSelected: Boolean)

    /**
     * The time range used for the selection tests, fixed at construction.
     */
    private val segmentRange = startTime..endTime

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int {
      @Suppress("DEPRECATION")
      return waveform.get()?.opacity ?: 0
    }

    override fun setAlpha(alpha: Int) {
      waveform.get()?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
      waveform.get()?.colorFilter = colorFilter
    }

    override fun getIntrinsicWidth(): Int {
      return waveform.get()?.run {
        // The width is the segment's duration at the parent's rate, rounded to the nearest pixel.
        timescaleToWholePixels(endTime - startTime)
      } ?: 0
    }

    companion object {
      private fun calculateBounds(bounds: ClosedRange<Time>, selection: ClosedRange<Time>?, highlighted: Boolean): UpdateBounds {
        // Open edges are written as -1 microseconds. For selection 2 s..-1 and segment 5 s..8 s,
        // the end is open and 2 s <= 5 s, so isSelected is true and neither edge lies inside the
        // segment.
        val isOpenEnded = selection != null && selection.endInclusive.microseconds == -1L
        val isOpenStarted = selection != null && selection.start.microseconds == -1L

        val isBetween = selection != null && (isOpenStarted || selection.start <= bounds.start) && (isOpenEnded || selection.endInclusive >= bounds.endInclusive)
        // Without a selection, or with any open edge, highlighting applies regardless of
        // containment.
        val isAllEncompassing = selection == null || selection.start == Time(-1) || selection.endInclusive == Time(-1)
        val isHighlighted = highlighted && (isAllEncompassing || isBetween)

        return UpdateBounds(
            isStartInBounds = selection != null && bounds.contains(selection.start),
            isEndInBounds = selection != null && bounds.contains(selection.endInclusive),
            isHighlighted = isHighlighted,
            isSelected = isBetween)
      }
    }
    private var previousBounds: UpdateBounds? = null

    fun updateSelection(selection: ClosedRange<Time>?, isHighlighted: Boolean) {
      val bounds = calculateBounds(segmentRange, selection, isHighlighted)

      // A segment that contains a selection edge always redraws, because the edge can move within
      // it without changing any flag.
      if (previousBounds == bounds && !bounds.isStartInBounds && !bounds.isEndInBounds) {
        // No need to update if the selection has not changed...
        return
      }

      this.selection = selection
      this.isSelectionHighlighted = isHighlighted

      previousBounds = bounds

      invalidateOptimizer.requestExecution()
    }

    private val matrix = Matrix()
    private val invalidateOptimizer = NormalRecursiveCallOptimizer(PlayerScope) {
      withContext(Dispatchers.Main) {
        invalidateSelf()
      }
    }

    /**
     * Draws the part of the parent waveform between [startTime] and [endTime],
     * using the parent's colours, paint and [yFillPercent] of the segment height
     */
    override fun draw(canvas: Canvas) {
      return waveform.get()?.run {
        val rect = this@Segmented.copyBounds()
        this@Segmented.matrix.reset()
        // Scaling by the parent's full width keeps x positions on the parent's timeline.
        // Translating by the start time in pixels then moves the segment's start to x = 0.
        this@Segmented.matrix.postScale(getActualWidth(), rect.height() * yFillPercent)
        this@Segmented.matrix.postTranslate(-timescaleToPixels(startTime), rect.height() / 2F)

        try {
          // The start index is rounded with floorMod and the end index with ceilMod plus 2, both
          // against twice the style's groupings.
          val interval = getColouredLines(
              startIdx = timeToIndex(startTime, waveform.style.groupings, Int::floorMod),
              endIdx = timeToIndex(endTime, waveform.style.groupings, { x, y -> x.ceilMod(y) + 2 }),
              groupings = waveform.style.groupings,
              selection = this@Segmented.selection
          )
          drawGraph(canvas, interval, this@Segmented.isSelectionHighlighted, color, colorHighlighted, colorSelected, paint, waveform.style, this@Segmented.matrix)
        } catch (t: Throwable) {
          // A failed draw is logged and leaves the canvas as it is.
          ALog.println(Log.ERROR, this@Segmented.javaClass.canonicalName ?: this@Segmented.javaClass.simpleName,
              "Failed to draw waveform\n${Log.getStackTraceString(t)}")
        }
        Unit
      } ?: Unit
    }

    override fun equals(other: Any?): Boolean {
      // Also equal to a bare SegmentID, and hashCode matches the id, so lookups by either form
      // agree.
      return (other is Segmented && other.id == id) || (other is SegmentID && other == id)
    }

    override fun hashCode(): Int {
      return id.hashCode()
    }
  }

  /**
   * The parent redraws itself and then pushes the new state into each cached segment, which
   * decides on its own whether to redraw.
   */
  fun updateSelection(selection: ClosedRange<Time>?, isHighlighted: Boolean) {
    this.selection = selection
    this.isSelectionHighlighted = isHighlighted
    invalidateOptimizer.requestExecution()

    segments.forEach { (_, segment) ->
      segment.updateSelection(this.selection, this.isSelectionHighlighted)
    }
  }

  /** Clear waveform */
  fun clear() {
    // Closes the path and drops the segment cache; the segments themselves are not notified.
    line.close()
    segments.clear()
  }

  @Deprecated("Deprecated in Java", ReplaceWith("PixelFormat.TRANSLUCENT", "android.graphics.PixelFormat"))
  override fun getOpacity() = PixelFormat.TRANSLUCENT

  /** Waveform core rendering logic, handles drawing with correct [matrix] */
  override fun draw(canvas: Canvas) = when(xFillMode) {
    FillMode.DipsPerSecond -> drawDipsPerSecond(canvas)
    FillMode.FillParent -> drawFillParent(canvas)
  }

  /** Waveform drawing semantic --> DipsPerSecond
   * Fills parent X-width according to [dipsPerSecond] vs total duration [duration] */
  private fun drawDipsPerSecond(canvas: Canvas) {
    val rect = copyBounds()

    // x-axis is center, unscaled
    val x = rect.width() / 2F

    val width = getActualWidth()

    matrix.reset()
    matrix.postScale(width, rect.height() * yFillPercent)
    matrix.postTranslate(x, rect.height() / 2F)

    try {
      val lines = getColouredLines(startIdx = 0, endIdx = line.pointCount, selection = selection, groupings = waveform.style.groupings)
      drawGraph(canvas, lines, isSelectionHighlighted, color, colorHighlighted, colorSelected, paint, waveform.style, matrix)
    } catch (t: Throwable) {
      ALog.println(Log.ERROR, javaClass.canonicalName ?: javaClass.simpleName,
          "Failed to draw waveform >> xFillMode: $xFillMode\n${Log.getStackTraceString(t)}")
    }
  }

  /** Waveform drawing semantic --> FillParent
   * Fills parent X-width entirely regardless of [duration] */
  private fun drawFillParent(canvas: Canvas) {
    val rect = copyBounds()

    matrix.reset()
    // x is scaled to the bounds' width, so the whole duration fits regardless of dipsPerSecond.
    matrix.postScale(rect.width().toFloat(), rect.height() * yFillPercent)
    matrix.postTranslate(0F, rect.height() / 2f)

    try {
      val lines = getColouredLines(startIdx = 0, endIdx = line.pointCount, selection = selection, groupings = waveform.style.groupings)
      drawGraph(canvas, lines, isSelectionHighlighted, color, colorHighlighted, colorSelected, paint, waveform.style, matrix)
    } catch (t: Throwable) {
      ALog.println(Log.ERROR, javaClass.canonicalName ?: javaClass.simpleName,
          "Failed to draw waveform >> xFillMode: $xFillMode\n${Log.getStackTraceString(t)}")
    }
  }

  // Returns the points between the given indices; a negative end means up to the last point
  private fun getLines(startIdx: Int = 0, endIdx: Int = -1) = line.toFloatArray(startIdx, toIndex = if (endIdx < 0) line.pointCount else endIdx)
  /**
   * Returns runs of points flagged selected or unselected, in order. Neighbouring runs share their
   * boundary index.
   */
  protected fun getColouredLines(startIdx: Int = 0, endIdx: Int = -1, groupings: Int, selection: ClosedRange<Time>?)
      : List<Pair<Boolean, FloatArray>> {
    return when {
      selection == null -> {
        listOf(Pair(false, getLines(startIdx, endIdx = endIdx)))
      }
      else -> {
        val startIdxSel = timeToIndex(selection.start, groupings, Int::floorMod)
        // An open selection end extends the selection to endIdx rounded with ceilMod.
        val endIdxSel = selection.endInclusive.takeIf { it != Time(-1) }?.run {
          timeToIndex(this, groupings, Int::ceilMod)
        } ?: endIdx.ceilMod(groupings)
        when {
          // out-of-bounds selection
          startIdx > endIdxSel || endIdx < startIdxSel -> listOf(Pair(false, getLines(startIdx, endIdx)))

          // fully selected
          startIdx..endIdx in startIdxSel..endIdxSel -> listOf(Pair(true, getLines(startIdx, endIdx)))

          // mid split, from/to to both edges of selection
          startIdxSel..endIdxSel in startIdx..endIdx -> listOf(
              Pair(false, getLines(startIdx = startIdx, endIdx = startIdxSel)),
              Pair(true, getLines(startIdx = startIdxSel, endIdx = endIdxSel)),
              Pair(false, getLines(startIdx = endIdxSel, endIdx = endIdx)))

          // close split, from end of selection to end
          startIdx <= endIdxSel && endIdxSel <= endIdx -> listOf(
              Pair(true, getLines(startIdx = startIdx, endIdx = endIdxSel)),
              Pair(false, getLines(startIdx = endIdxSel, endIdx = endIdx)))

          // else, > close split, from start to end of selection
          else -> listOf(
              Pair(false, getLines(startIdx = startIdx, endIdx = startIdxSel)),
              Pair(true, getLines(startIdx = startIdxSel, endIdx = endIdx)))
        }
      }
    }
  }

  /**
   * Maps a time to its fraction of duration, clamped to 0..1, times pointCount, rounds that with
   * modFunction against groupings * 2, and clamps the result to 0..pointCount. For example, 2.5 s
   * of 10 s with 4000 points gives 1000 before rounding.
   */
  private fun timeToIndex(time: Time, groupings: Int, modFunction: (Int, Int) -> Int = Int::roundMod)
      = MathUtils.clamp(modFunction((MathUtils.clamp(time.microseconds / 1000.0 / (duration.microseconds / 1000.0), 0.0, 1.0) * line.pointCount).toInt(), groupings * 2), 0, line.pointCount)

  protected fun timescaleToWholePixels(time: Time) = (timescaleToPixels(time) + .5f).toInt()
  protected fun timescaleToPixels(time: Time): Float {
    // Seconds times dipsPerSecond, converted through convertToDip; 2 s at 128 gives 256 before
    // conversion.
    return TallelorUiComponent.resources.convertToDip((time.microseconds / 1E6 * dipsPerSecond).toFloat())
  }

  companion object {
    // Circa 10 seconds of sample
    private const val LINE_PATH_BUFFER_10_SECONDS = 3600 * 20

    /**
     * Added to each sample before the division by 510 in generatePath.
     */
    private const val SAMPLE_SHIFT: Float = 128F

    /**
     * Core waveform drawing logic
     * [color] for graph used to colorize drawing of graph
     * [matrix] which is the 'scale' definition à la `Matrix().apply{ postScale() }`
     */
    protected fun drawGraph(
        canvas: Canvas,
        graph: List<Pair<Boolean, FloatArray>>,
        isSelectionHighlighted: Boolean,
        color: Int,
        colorHighlighted: Int,
        colorSelected: Int,
        paint: Paint,
        style: Waveform.Style,
        matrix: Matrix) {
      graph.forEach { (selected, _lines) ->
        if (_lines.size < 8) { return@forEach }

        // Transforms the run's array in place into pixel coordinates.
        matrix.mapPoints(_lines)

        paint.color = when {
          selected && isSelectionHighlighted -> colorHighlighted
          selected -> colorSelected
          else -> color
        }
        when(style) {
          Waveform.Style.Lines -> {
            paint.style = Paint.Style.STROKE
            // The stroke is the pixel distance between the first two bars plus 1, so neighbouring
            // bars touch.
            paint.strokeWidth = _lines[4] - _lines[0] + 1
            canvas.drawLines(_lines, paint)
          }
          Waveform.Style.Squares -> {
            paint.style = Paint.Style.FILL_AND_STROKE
            for (i in 0.._lines.size - 1 step style.groupings * 2) {
              // Uses the first point of a square's first edge and the end of its second edge,
              // which in generatePath's layout are (x, -y) and (x + 2, y).
              canvas.drawRect(_lines[i], _lines[i + 1], _lines[i + 6], _lines[i + 7], paint)
            }
          }
          else -> Unit
        }
      }
    }
  }
}
