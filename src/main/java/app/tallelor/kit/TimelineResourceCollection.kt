/*
 * Holds a flat list of timeline time points gathered from resources and answers playhead
 * navigation queries about them: which mark and region are selected, and which point comes next or
 * before. The constructor keeps one resource per urid and flattens their time points. asSorted
 * makes the sorted snapshots that every query works on. determineCurrentItem finds the point the
 * playhead sits on or has passed, and getSelected, getNext and getPrevious build on it. The
 * playhead and region handles come from the project held by the kit component, and each query
 * returns a fallback (-1 pairs, END or START) when no project is loaded.
 */
package app.tallelor.kit

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.TimePoint
import app.tallelor.kit.resources.TimelineResource
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.PseudoLoopHandle
import app.tallelor.kit.resources.models.Region
import java.util.Spliterator

/**
 * Read-only Set and List queries all delegate to the private list, and only sort changes its
 * order.
 */
class TimelineResourceCollection : Set<TimePoint>, List<TimePoint> {
    private val items: MutableList<TimePoint>

    constructor() {
        items = mutableListOf()
    }

    constructor(resources: Collection<TimelineResource>) {
        // A repeated urid keeps only its first resource, so that resource's points are not added
        // twice; the points stay in input order and are not sorted.
        val resourceList = resources.distinctBy { it.urid }
        items = resourceList.flatMap { it.timePoints }.toMutableList()
    }

    override val size: Int get() = items.size

    override fun contains(element: TimePoint): Boolean {
        return this.items.contains(element)
    }

    override fun containsAll(elements: Collection<TimePoint>): Boolean {
        return this.items.containsAll(elements)
    }

    override fun isEmpty(): Boolean {
        return this.items.isEmpty()
    }

    override fun iterator(): Iterator<TimePoint> {
        return this.items.iterator()
    }

    override fun spliterator(): Spliterator<TimePoint> {
        return this.items.spliterator()
    }

    override fun get(index: Int): TimePoint {
        return this.items.get(index)
    }

    override fun indexOf(element: TimePoint): Int {
        return this.items.indexOf(element)
    }

    override fun lastIndexOf(element: TimePoint): Int {
        return this.items.lastIndexOf(element)
    }

    override fun listIterator(): ListIterator<TimePoint> {
        return this.items.listIterator()
    }

    override fun listIterator(index: Int): ListIterator<TimePoint> {
        return this.items.listIterator(index)
    }

    /**
     * The result is a view backed by items, so a later sort also changes what it shows.
     */
    override fun subList(fromIndex: Int, toIndex: Int): List<TimePoint> {
        return this.items.subList(fromIndex, toIndex)
    }

    /**
     * Sorts in place by TimePoint's natural order and returns this for chaining; later get and
     * iterator calls see the new order, unlike asSorted.
     */
    fun sort(): TimelineResourceCollection {
        this.items.sort()
        return this
    }

    /**
     * Returns the sorted list for the current snapshot of this collection.
     * If [andDistinct] is true, duplicate time points (by URID) are removed.
     */
    fun asSorted(andDistinct: Boolean): List<TimePoint> {
        // Sorting a sequence builds a new list, so items keeps its own order.
        val sortedSequence = this.items.asSequence().sorted()
        return if (andDistinct) {
            // For each urid, only the first point in sorted order is kept.
            sortedSequence.distinctBy { it.urid }.toList()
        } else {
            sortedSequence.toList()
        }
    }

    /**
     * Returns the current point and its index within the given list. Each region whose
     * containsNear accepts the playhead overwrites the region candidate. Each non-region point at
     * the playhead (within DEFAULT_NEAR_EPSILON) or before it overwrites the point candidate. So a
     * left-to-right scan ends on the last point the playhead has reached. fromRight only reverses
     * the visiting order, which decides which match is overwritten last.
     */
    private fun determineCurrentItem(
        playheadPosition: Time,
        items: List<TimePoint>,
        fromRight: Boolean = false
    ): Pair<TimePoint, Int>? {
        // Region selection below needs the project's handle positions, so with no project nothing
        // is current.
        val project = TallelorKitComponent.tallelorKit.projectManager?.project ?: return null
        var currentItem: Pair<TimePoint, Int>? = null
        var currentItemByHandlePosition: Pair<TimePoint, Int>? = null

        var i = if (fromRight) items.size - 1 else 0
        while (if (fromRight) i >= 0 else i < items.size) {
            val resource = items[i].resource
            when {
                resource is Region && resource.containsNear(playheadPosition) -> {
                    currentItemByHandlePosition = items[i] to i
                }

                resource !is Region &&
                    (kotlin.math.abs(playheadPosition.microseconds - resource.position.microseconds) <=
                        (Time.DEFAULT_NEAR_EPSILON).microseconds ||
                        playheadPosition.compareTo(resource.position) > 0) -> {
                    // a pseudo loop handle at the time of the current item does not replace it
                    if (resource !is PseudoLoopHandle || resource.position != currentItem?.first?.time) {
                        currentItem = items[i] to i
                    }
                }
            }

            if (fromRight) i-- else i++
        }

        val startItem = currentItem
        val regionItem = currentItemByHandlePosition

        // When neither candidate was found, a pseudo loop handle at the head of the list that is
        // near or before the playhead is still reported at index 0. Otherwise control falls
        // through to return null.
        if (regionItem == null && startItem == null) {
            val firstItem = items.firstOrNull()
            if (firstItem?.resource is PseudoLoopHandle &&
                kotlin.math.abs(playheadPosition.microseconds - items[0].time.microseconds) <=
                (Time.DEFAULT_NEAR_EPSILON).microseconds
            ) {
                return this.items[0] to 0
            } else if (firstItem?.resource is PseudoLoopHandle &&
                playheadPosition.compareTo(items[0].time) > 0
            ) {
                return this.items[0] to 0
            }
        } else if (regionItem != null) {
            // When several regions contain the playhead, the one chosen has the smallest summed
            // distance from its A and B positions to the project's handles A and B. Example: with
            // handles at 10s and 20s, a region 8s–20s scores 2s and one at 10s–25s scores 5s, so
            // the first wins. The strict comparison keeps the lower index on ties.
            var currentMinDistance = Long.MAX_VALUE
            var currentMinIndex = -1
            val projectRegionNext = project.markup.regionHandlePositionA
            // A B handle equal to Time(-1) counts as unset and is replaced by the transport
            // duration, so regions are then measured against the project end.
            val projectRegionPrevious = project.markup.regionHandlePositionB.takeIf {
                it != Time(-1L)
            } ?: project.transport.duration

            // pick the region whose bounds are closest to the project's region handles
            for (index in items.indices) {
                if (items[index].resource !is Region) continue
                val region = items[index].resource as Region
                if (!region.containsNear(playheadPosition)) continue

                val distance = kotlin.math.abs(region.positionA.microseconds - projectRegionNext.microseconds) +
                    kotlin.math.abs(region.positionB.microseconds - projectRegionPrevious.microseconds)
                if (distance < currentMinDistance) {
                    currentMinDistance = distance
                    currentMinIndex = index
                }
            }

            return Pair(items[currentMinIndex], currentMinIndex)
        }

        // This is reached only without a region candidate, so it yields the point candidate or
        // null.
        return currentItemByHandlePosition ?: currentItem
    }

    /**
     * Returns a pair containing the index of the selected Mark and the index of the selected Region.
     */
    fun getSelected(overridePlayheadPosition: Time? = null): Pair<Int, Int> {
        val project = TallelorKitComponent.tallelorKit.projectManager?.project ?: return Pair(-1, -1)
        val pos = overridePlayheadPosition ?: project.transport.playheadPosition
        val tpList: List<TimePoint> = asSorted(true)

        val currentMarkItem = determineCurrentItem(
            pos,
            tpList.filter { Resource.resourceTypeFor(Mark::class) == it.urid.type }
        )
        val currentRegionItem = determineCurrentItem(
            pos,
            tpList.filter { Resource.resourceTypeFor(Region::class) == it.urid.type }
        )

        // Matching by urid maps the index inside the filtered list back to a position in tpList.
        val selectedMarkIndex = tpList.indexOfFirst { currentMarkItem?.first?.urid == it.urid }
        val selectedRegionIndex = tpList.indexOfFirst { currentRegionItem?.first?.urid == it.urid }

        return Pair(selectedMarkIndex, selectedRegionIndex)
    }

    /**
     * Jumps to the point after the current one. The distinct list locates the current item, and
     * tpList, which keeps duplicate urids, supplies the candidates.
     */
    fun getNext(overridePlayheadPosition: Time? = null): TimePoint {
        val pos = overridePlayheadPosition
            ?: TallelorKitComponent.tallelorKit.projectManager?.project?.transport?.playheadPosition
            ?: return TimePoint.END
        val tpList = asSorted(false)
        val distinctList = tpList.distinctBy { it.urid }

        val currentItem = determineCurrentItem(pos, distinctList)
        // skip over regions that already ended before the playhead
        val delta = if (currentItem != null) {
            // Example: the current item is at distinct index 3, and one earlier region has ended
            // before the playhead, so delta is 4 and tpList[5] is the natural next point. With no
            // current item, delta is -1, so tpList[0] is the candidate.
            currentItem.second + distinctList.subList(0, currentItem.second)
                .count { it.resource is Region && it.resource.positionB < pos }
        } else {
            -1
        }

        // Nothing follows the last index. An empty list also lands here, because -1 equals size -
        // 1.
        if (delta == tpList.size - 1) {
            return TimePoint.END
        }

        val naturalDate = tpList[delta + 1]
        val timePoint = if (naturalDate.resource !is Region) {
            // prefer a region at the same time as the following point
            val nearPoint = tpList.firstOrNull {
                it.resource is Region &&
                    kotlin.math.abs(it.time.microseconds - naturalDate.time.microseconds) <=
                    Time.DEFAULT_NEAR_EPSILON.microseconds
            } ?: naturalDate
            // When the current item is not a region and a region sits at the following point's
            // time, away from the current item, that region is returned at once.
            if (currentItem != null &&
                currentItem.first.resource !is Region &&
                nearPoint.resource is Region &&
                kotlin.math.abs(currentItem.first.time.microseconds - nearPoint.time.microseconds) >
                Time.DEFAULT_NEAR_EPSILON.microseconds
            ) {
                return nearPoint
            }
            nearPoint
        } else {
            naturalDate
        }

        // For two different regions starting at the same time, the step moves to the one ending
        // later. It only does so if that region is at or after the playhead, which orders stacked
        // regions by their ends.
        if (currentItem?.first?.resource is Region &&
            timePoint.resource is Region &&
            currentItem.first.time == timePoint.time &&
            currentItem.first.urid != timePoint.urid
        ) {
            if (kotlin.math.abs(timePoint.time.microseconds - pos.microseconds) <=
                Time.DEFAULT_NEAR_EPSILON.microseconds ||
                timePoint.time > pos
            ) {
                if ((timePoint.resource as Region).positionB > (currentItem.first.resource as Region).positionB) {
                    return timePoint
                }
            }
        }

        // In every other case the result is the first point clearly after the playhead, beyond
        // epsilon. The candidate computed above is returned only through the earlier branches.
        return tpList.firstOrNull { item ->
            kotlin.math.abs(item.time.microseconds - pos.microseconds) > Time.DEFAULT_NEAR_EPSILON.microseconds &&
                item.time > pos
        } ?: TimePoint.END
    }

    /**
     * Mirror of getNext: the scan runs from the right, and START is returned with no project, with
     * no current item, or when the current item is the first one and sits at the playhead.
     */
    fun getPrevious(overridePlayheadPosition: Time? = null): TimePoint {
        val pos = overridePlayheadPosition
            ?: TallelorKitComponent.tallelorKit.projectManager?.project?.transport?.playheadPosition
            ?: return TimePoint.START
        val tpList = asSorted(false)
        val distinctList = tpList.distinctBy { it.urid }

        val currentItem = determineCurrentItem(pos, distinctList, true)
            ?: return TimePoint.START
        if (currentItem.second == FIRST &&
            kotlin.math.abs(currentItem.first.time.microseconds - pos.microseconds) <=
            Time.DEFAULT_NEAR_EPSILON.microseconds
        ) {
            return TimePoint.START
        }

        // skip over regions that already ended before the playhead
        val delta = currentItem.second + distinctList.subList(0, currentItem.second)
            .count { it.resource is Region && it.resource.positionB < pos }

        // Steps back one place only if delta is above zero and the current item is at or after the
        // playhead; otherwise the current item, already behind the playhead, is the candidate.
        val timePoint = if (delta != 0 && (kotlin.math.abs(currentItem.first.time.microseconds - pos.microseconds) <=
                Time.DEFAULT_NEAR_EPSILON.microseconds || currentItem.first.time >= pos)) {
            val naturalDate = tpList[delta - 1]
            if (naturalDate.resource !is Region) {
                // prefer a region at the same time as the preceding point
                val nearPoint = tpList.findLast {
                    it.resource is Region &&
                        kotlin.math.abs(it.time.microseconds - naturalDate.time.microseconds) <=
                        Time.DEFAULT_NEAR_EPSILON.microseconds
                } ?: naturalDate
                if (currentItem.first.resource !is Region &&
                    nearPoint.resource is Region &&
                    kotlin.math.abs(currentItem.first.time.microseconds - nearPoint.time.microseconds) >
                    Time.DEFAULT_NEAR_EPSILON.microseconds
                ) {
                    return nearPoint
                }
                nearPoint
            } else {
                naturalDate
            }
        } else {
            currentItem.first
        }

        if (currentItem.first.resource is Region &&
            timePoint.resource is Region &&
            currentItem.first.time == timePoint.time &&
            currentItem.first.urid != timePoint.urid
        ) {
            // This only applies to a region that starts with the current one but ends earlier.
            if ((timePoint.resource as Region).positionB < (currentItem.first.resource as Region).positionB) {
                // return the collapsed region unless some point lies between its start and the playhead
                if (tpList.none {
                        kotlin.math.abs(it.time.microseconds - timePoint.resource.positionA.microseconds) >
                            Time.DEFAULT_NEAR_EPSILON.microseconds &&
                            it.time > timePoint.resource.positionA &&
                            kotlin.math.abs(it.time.microseconds - pos.microseconds) >
                            Time.DEFAULT_NEAR_EPSILON.microseconds &&
                            it.time < pos
                    }
                ) {
                    return timePoint
                }
            }
        }

        // In every other case the result is the last point clearly before the playhead, beyond
        // epsilon, or START when none exists.
        return tpList.findLast { item ->
            kotlin.math.abs(item.time.microseconds - pos.microseconds) > Time.DEFAULT_NEAR_EPSILON.microseconds &&
                item.time < pos
        } ?: TimePoint.START
    }

    /**
     * Dispatches on o1's runtime type to its own compareTo. Any other type compares as equal to
     * everything.
     */
    companion object : kotlin.Comparator<TimelineResource> {
        /*
         * @return a negative Int if [o1] < [o2], zero if [o1] == [o2], a positive Int if [o1] > [o2]
         */
        override fun compare(o1: TimelineResource, o2: TimelineResource): Int =
            when (o1) {
                is Mark -> o1.compareTo(o2)
                is Region -> o1.compareTo(o2)
                is PseudoLoopHandle -> o1.compareTo(o2)
                else -> 0
            }

        /**
         * Index sentinels; getPrevious compares the current item's index with FIRST.
         */
        const val NONE = -1
        const val FIRST = 0
        const val END = -2
    }
}
