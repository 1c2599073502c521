/*
 * Models a named, lockable time span on a timeline, with a start, an end, a short name and notes.
 * Each property setter stores the new value and then calls notify with that property's reference,
 * so observers learn which field changed. The region reports its start as its position and both
 * endpoints as time points. It orders itself against other timeline resources by start and then
 * end. Equality and hashing rest on urid alone, so moving or renaming a region keeps its identity.
 */
package app.tallelor.kit.resources.models

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.TimePoint
import app.tallelor.kit.resources.TimelineResource
import app.tallelor.kit.resources.URID
import java.util.Objects

/**
 * A Region is a named time span between the positions A and B.
 */
public class Region(name: String, positionA: Time, positionB: Time) : TimelineResource, Resource() {
    public var locked: Boolean = false
        set(value) {
            // The value is stored before notify runs, so a listener that reads the property sees
            // the new value; every setter below keeps this order.
            field = value

            notify(Region::locked)
        }

    public var name: String = name
        set(value) {
            field = value

            notify(Region::name)
        }

    public var shortName: String = ""
        get() = field ?: ""
        set(value) {
            field = value

            notify(Region::shortName)
        }

    public var positionA: Time = positionA
        set(value) {
            field = value

            notify(Region::positionA)
        }
    /**
     * The start stands for the whole region wherever a single timeline position is needed.
     */
    override val position: Time
        get() = positionA

    public var positionB: Time = positionB
        set(value) {
            field = value

            notify(Region::positionB)
        }

    public var notes: String = ""
        set(value) {
            field = value

            notify(Region::notes)
        }

    /**
     * A new two-element list is built on each read, with the start first and the end second.
     */
    override val timePoints: List<TimePoint>
        get() = listOf(
            timePoint(::positionA),
            timePoint(::positionB)
        )

    /**
     * A region refers to no other resources, so there is nothing to list here and nothing to drop
     * in the next method.
     */
    override fun getAllResourceReferences(): List<URID> = emptyList()

    public override fun removeOrphanedResourceReference(urid: URID) {}

    /**
     * Ties on the start are broken by the end in reverse, so a longer region comes first: (1s,5s)
     * against (1s,3s) gives a negative result.
     */
    public fun compareToInverse(other: Region): Int {
        val compare = positionA.compareTo(other.positionA)
        if (compare == 0) {
            return -positionB.compareTo(other.positionB)
        }

        return compare
    }

    /**
     * Orders by start and then by end, both ascending, so (1s,3s) sorts before (1s,5s).
     */
    public fun compareTo(other: Region): Int {
        val compare = positionA.compareTo(other.positionA)
        if (compare == 0) {
            return positionB.compareTo(other.positionB)
        }

        return compare
    }

    /**
     * A Mark or PseudoLoopHandle at the same position as the start gets -1, so the region sorts
     * ahead of it; any other resource type falls back to urid order.
     */
    override fun compareTo(other: TimelineResource): Int {
        return when (other) {
            is Region -> compareTo(other)
            is Mark -> {
                val compare = positionA.compareTo(other.position)
                if (compare != 0) return compare
                return -1
            }
            is PseudoLoopHandle -> {
                val compare = positionA.compareTo(other.position)
                if (compare != 0) return compare
                return -1
            }
            else -> urid.compareTo(other.urid)
        }
    }

    /**
     * Both ends are inclusive; if positionA is later than positionB, no position matches.
     */
    public operator fun contains(position: Time): Boolean {
        return position <= positionB && position >= positionA
    }

    public fun collides(other: Region): Boolean {
        return collides(other.positionA, other.positionB)
    }

    /**
     * Both endpoints must each differ by strictly less than 100000 microseconds (0.1 s): starts 50
     * ms apart with ends 120 ms apart give false.
     */
    public fun collides(positionA: Time, positionB: Time): Boolean {
        return Math.abs(this.positionA.microseconds - positionA.microseconds) < 100000L &&
                Math.abs(this.positionB.microseconds - positionB.microseconds) < 100000L
    }

    /**
     * The epsilon test is inclusive, so with a 100 ms epsilon a position exactly 100 ms before the
     * start still counts.
     */
    public fun containsNear(position: Time, epsilon: Time = Time.DEFAULT_NEAR_EPSILON): Boolean {
        return contains(position) ||
                Math.abs(position.microseconds - this.positionA.microseconds) <= epsilon.microseconds ||
                Math.abs(position.microseconds - this.positionB.microseconds) <= epsilon.microseconds
    }

    public override fun toString(): String {
        // A blank name drops the "#name" part from the text.
        if (name.isNotBlank()) {
            return "Region#$name(${positionA.toStringFormat()}->${positionB.toStringFormat()})"
        }

        return "Region(${positionA.toStringFormat()}->${positionB.toStringFormat()})"
    }

    /**
     * Only urid is hashed, which matches equals for two regions.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            urid
        )
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        } else if (other !is Region) {
            return super.equals(other);
        } else {
            return other.urid == this.urid;
        }
    }
}
