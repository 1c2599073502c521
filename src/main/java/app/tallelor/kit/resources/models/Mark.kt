/*
 * Defines a timeline mark resource whose settable properties each report changes through notify
 * with the property reference. Marks order against regions and pseudo loop handles by position,
 * with fixed tie-breaks, and fall back to URID order for other resources. Equality and hashing use
 * the URID only. An extension builds a mark and registers it with a provider under a given URID.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.model.ChangePlaybackParams
import app.tallelor.kit.model.TimeSignature
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.TimePoint
import app.tallelor.kit.resources.TimelineResource
import app.tallelor.kit.resources.URID
import java.util.Objects
import kotlin.math.abs
import kotlin.reflect.KProperty0
import app.tallelor.kit.resources.MutableResourceProvider

class Mark(
  position: Time,
  shortName: String,
  longName: String,
) : Resource(), TimelineResource {
  /**
   * The zero time is a placeholder. The init block replaces it through this setter.
   */
  override var position: Time = Time(0L)
    set(value) {
      field = value
      // The field is assigned before notify, so listeners that read the property see the new
      // value.
      notify(::position)
    }
  override fun timePoint(property: KProperty0<Time>): TimePoint = super.timePoint(property)
  override val timePoints: List<TimePoint> get() = listOf(timePoint(::position))

  var delayTime: Int = 0
    set(value) {
      field = value
      notify(::delayTime)
    }
  var locked: Boolean = false
    set(value) {
      field = value
      notify(::locked)
    }
  var skipped: Boolean = false
    set(value) {
      field = value
      notify(::skipped)
    }
  var themeColorIndex: Int = 0
    set(value) {
      field = value
      notify(::themeColorIndex)
    }
  var shortName: String = ""
    set(value) {
      field = value
      notify(::shortName)
    }
  var longName: String = ""
    set(value) {
      field = value
      notify(::longName)
    }
  var notes: String = ""
    set(value) {
      field = value
      notify(::notes)
    }

  var timeSignature: TimeSignature = TimeSignature.commonTime()
    set(value) {
      field = value
      notify(::timeSignature)
    }
  var changePlaybackParams: ChangePlaybackParams = ChangePlaybackParams()
    set(value) {
      field = value
      notify(::changePlaybackParams)
    }

  /**
   * This runs after every property initializer, so setting these three properties here also fires
   * notify for each of them during construction.
   */
  init {
    this.position = position
    this.shortName = shortName
    this.longName = longName
  }

  /**
   * A mark holds no references to other resources, so it has nothing to report or remove.
   */
  override fun getAllResourceReferences(): List<URID> = emptyList()
  override fun removeOrphanedResourceReference(urid: URID) = Unit

  override fun compareTo(other: TimelineResource): Int {
    return when (other) {
      is Mark -> this.position.compareTo(other.position)
      is Region -> {
        val comparePositionA = this.position.compareTo(other.positionA)
        return if (comparePositionA != 0) {
          comparePositionA
        } else {
          1 // mark sorts after a region at the same position
        }
      }
      is PseudoLoopHandle -> other.compareTo(this).let { if (it == 0) -1 else it }.unaryMinus()
      else -> this.urid.compareTo(other.urid)
    }
  }

  fun collides(other: Mark): Boolean {
    return collides(other.position)
  }

  fun collides(position: Time): Boolean {
    // The threshold is 100 * 1,000 microseconds, which is 100 ms, and the test is strict. Marks
    // 99,999 µs apart collide, while marks exactly 100,000 µs apart do not.
    return abs(this.position.microseconds - position.microseconds) < (100 * 1_000)
  }

  override fun toString(): String {
    return if (shortName.isNotBlank()) {
      "Mark#${shortName}(${position.toStringFormat()})"
    } else {
      "Mark(${position.toStringFormat()})"
    }
  }

  override fun hashCode(): Int {
    // The hash comes from the URID alone, so it agrees with equals.
    return Objects.hash(
      urid,
    )
  }

  override fun equals(other: Any?): Boolean {
    if (other == null) return false
    // A non-Mark argument is handed to Resource's equals.
    if (other !is Mark) return super.equals(other)

    return this.urid == other.urid
  }
}

/**
 * Builds the mark, then passes it to register together with markSet.
 */
suspend fun MutableResourceProvider.createInlineMark(pos: Time, shortName: String, longName: String, markSet: URID): Mark
= register(Mark(pos, shortName, longName), markSet)
