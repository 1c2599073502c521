/*
 * Edits a project's markup: mark sets and their marks, regions, the two loop handles and the
 * current selection, all kept on the Project's markup and transport fields and reached through
 * property wrappers. Most changing methods update the model, report through notifyAdded,
 * notifyChanged or notifyRemoved, and call resourceProvider.save() in a finally block, so the save
 * also runs when a step throws. Loop and region bounds pass through restrictPositions, which
 * orders them, clamps them to the duration and keeps a minimum distance. In that scheme a time of
 * -1 means an unset start or end. Navigation builds a TimelineResourceCollection from the default
 * set's marks, the regions and both loop handles, then seeks the transport.
 */
package app.tallelor.kit.projectManager.features

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.TimelineResourceCollection
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.ResourceScopeUnavailableException
import app.tallelor.kit.resources.TimePoint
import app.tallelor.kit.resources.TimelineResource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.get
import app.tallelor.kit.resources.getAll
import app.tallelor.kit.resources.isPseudoType
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.PseudoLoopHandle
import app.tallelor.kit.resources.models.PseudoLoopSelection
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.resources.models.RegionFocus
import app.tallelor.kit.resources.models.createInlineMark
import app.tallelor.kit.resources.models.createInlineMarkSet
import app.tallelor.kit.resources.models.createInlineRegion
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.RxMutableSet
import app.tallelor.kit.util.RxSet
import kotlin.math.abs
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.toList

// Minimum distance between the two loop points, in microseconds.
private const val MINIMUM_LOOPING_DISTANCE = 100_000L

/**
 * Built with the project it edits. loopingFeature may be null: loop positions are then still
 * stored, but nothing is sent to the audio engine and the auto-looping branches never run.
 */
class MarkupFeature internal constructor(
    private val project: Project,
    resourceProvider: MutableResourceProvider,
    private val transportFeature: TransportFeature,
    private val loopingFeature: LoopingFeature?,
) : MutableFeature(resourceProvider) {

    /**
     * Helpers that turn the focus of the shared PseudoLoopSelection into region edits. Start moves
     * only position A, End moves only position B, and Loop moves both by the same amount.
     */
    companion object {
        const val DEFAULT_MARK_SET_NAME = "Default Mark Set"
        /**
         * 500_000 microseconds, half a second. It is the window for repeated presses in
         * gotoPreviousMark and also the smallest gap addMark keeps from an existing mark.
         */
        private val SKIP_REPEAT_THRESHOLD: Time = Time(500000)

        /**
         * Start and Loop anchor A, so restrictPositions keeps A and adjusts B; End anchors B.
         */
        private fun shouldAnchorPositionAFrom(selection: PseudoLoopSelection) = when(selection.focus) {
            RegionFocus.Start -> true
            RegionFocus.Loop -> true
            RegionFocus.End -> false
        }

        /**
         * Example with focus End, A=2_000_000, B=5_000_000 and amount 100_000: A stays 2_000_000,
         * while regionPositionBFrom gives 5_100_000.
         */
        private fun regionPositionAFrom(region: Region, selection: PseudoLoopSelection, amount: Time) = when(selection.focus) {
            RegionFocus.Start -> Time(region.positionA.microseconds + amount.microseconds)
            RegionFocus.Loop -> Time(region.positionA.microseconds + amount.microseconds)
            RegionFocus.End -> region.positionA
        }

        private fun regionPositionBFrom(region: Region, selection: PseudoLoopSelection, amount: Time) = when(selection.focus) {
            RegionFocus.Start -> region.positionB
            RegionFocus.Loop -> Time(region.positionB.microseconds + amount.microseconds)
            RegionFocus.End -> Time(region.positionB.microseconds + amount.microseconds)
        }
    
    }

    /** Tracks currently selected objects. */
    private val _selectedObjects: RxMutableSet<URID> = project.markup.activeSelection
    /**
     * Monotonic time of the last gotoPreviousMark call in microseconds. Because it starts at
     * construction time, a press within half a second of creation also counts as a repeat.
     */
    private var lastPrevSkip: Time = Time(System.nanoTime() / 1000L)

    private val playheadPositionParameter: Time
        get() = transportFeature.playheadPosition

    /**
     * The project's transport duration, which is the upper bound of every clamp in this class.
     */
    private var durationParameter: Time
        get() = project.transport.duration
        private set(value) {
            project.transport.duration = value
        }

    /**
     * Read-only view of the same selection set, for callers outside this class.
     */
    val selectedObjects: RxSet<URID>
        get() = _selectedObjects

    /**
     * The first entry counts as the default mark set for defaultMarkSet and nudgeLoopHandles.
     */
    private var markSetsParameter: List<URID>
        get() = project.markup.markSets
        set(value) {
            project.markup.markSets = value
        }

    /**
     * Order matters, because getActiveOrFirstRegionOrCreateDefault falls back to the first entry.
     */
    private var regionsParameter: List<URID>
        get() = project.markup.regions
        set(value) {
            project.markup.regions = value
        }

    /**
     * Lead-in and lead-out are used only as the bounds of the region createDefaultRegion makes.
     */
    private val leadInParameter: Time
        get() = project.transport.leadIn

    private val leadOutParameter: Time
        get() = project.transport.leadOut

    /**
     * @return the added [MarkSet]'s id.
     */
    internal suspend fun addMarkSet(name: String): URID {
        // The new set is appended after the existing ones, so it becomes the default only when the
        // list was empty. The save runs even if creation throws.
        return try {
            resourceProvider.createInlineMarkSet(name, project).let { markSet ->
                markSetsParameter += markSet.urid
                notifyAdded(MarkSet::class, markSet.urid)
                markSet.urid
            }
        } finally {
            resourceProvider.save()
        }
    }

    /**
     * Add a new mark at the current playhead position.
     */
    internal suspend fun addMarkToDefaultMarkSet(shortName: String = ""): URID {
        // defaultMarkSet may first create and register a new set when none resolves.
        val markSet = defaultMarkSet()
        return addMark(markSet, shortName)
    }

    internal suspend fun addMark(markSet: MarkSet, shortName: String = ""): URID {
        try {
            // Marks are always placed at the current playhead.
            val position = playheadPositionParameter

            // Any mark in the set within SKIP_REPEAT_THRESHOLD of the playhead blocks the add.
            // Example: playhead 2_000_000 and a mark at 2_400_000 differ by 400_000, which is at
            // most 500_000, so nothing is created.
            val existingURID = markSet.marks
                .asFlow()
                .map { resourceProvider.get<Mark>(it) }
                .firstOrNull { mark -> mark.position == position ||
                        (mark.position > position && mark.position - position <= SKIP_REPEAT_THRESHOLD) ||
                        (mark.position < position && position - mark.position <= SKIP_REPEAT_THRESHOLD)
                }

            // URID.INVALID reports the rejection: no mark is created and nothing is notified,
            // though save still runs.
            if (existingURID != null) {
                return URID.INVALID
            }

            return resourceProvider.createInlineMark(position, shortName, "", markSet.urid).let { mark ->
                markSet.marks += mark.urid
                notifyAdded(Mark::class, mark.urid)
                mark.urid
            }
        } finally {
            resourceProvider.save()
        }
    }

    internal suspend fun deleteSelection() {
        try {
            // The selection is copied before deselectAll clears the shared set, because the
            // filters below read this copy.
            val selection = _selectedObjects.toList()
            deselectAll()
            // Items that are neither Mark nor Region are dropped without any other action.
            val markURIDs = selection.filter { Resource.resourceTypeFor(Mark::class) == it.type }
            val regionURIDs = selection.filter { Resource.resourceTypeFor(Region::class) == it.type }

            deleteMarks(markURIDs)
            deleteRegions(regionURIDs)
        } finally {
            resourceProvider.save()
        }
    }

    internal suspend fun deleteMark(mark: URID) {
        try {
            // The mark's parent URID is its owning mark set. A mark without a parent throws here,
            // before anything changes.
            val parent = mark.parent!!
            val markSet = try {
                resourceProvider.get<MarkSet>(parent)
            } catch (e: RuntimeException) {
                null
            }
            // If the set cannot be resolved, the mark stays registered and selected. Only a
            // warning is logged, and save still runs in finally.
            if (markSet == null) {
                TallelorKitComponent.messageService.log(
                    title = "Delete Mark Failed",
                    desc = "Could not find the markset for the given mark",
                    severity = Severity.Warning,
                    tags = tags(Tag.tallelor, Tag.Markup)
                )
                return
            }

            // The mark is detached from its set, taken out of the selection and deregistered
            // before the removal is announced, so notification comes after all state is updated.
            markSet.marks = markSet.marks.filter { it != mark }
            _selectedObjects.remove(mark)
            resourceProvider.deregister(mark)
            notifyRemoved<Mark>(mark)
        } finally {
            resourceProvider.save()
        }
    }

    internal suspend fun deleteMarks(marks: List<URID>) {
        try {
            // Group the marks by their owning mark set so each set is loaded and updated once
            val marksByParent = marks.groupBy { it.parent }.mapValues { it.value.toSet() }
            // Each set is loaded and rewritten once per group. Marks with a null parent, or whose
            // set lookup throws, are skipped and remain registered.
            for ((parent, marksToRemove) in marksByParent) {
                if (parent == null) continue
                val markSet = try {
                    resourceProvider.get<MarkSet>(parent)
                } catch (e: RuntimeException) {
                    null
                } ?: continue
                markSet.marks = markSet.marks.filterNot { it in marksToRemove }
                for (mark in marksToRemove) {
                    _selectedObjects.remove(mark)
                    resourceProvider.deregister(mark)
                    notifyRemoved<Mark>(mark)
                }
            }
        } finally {
            resourceProvider.save()
        }
    }

    /**
     * Only marks from the default mark set are included, so marks in other sets are never
     * navigation targets. Calling defaultMarkSet here can create that set, and the two loop
     * handles are always added.
     */
    private suspend fun getAllTimelineResources(): TimelineResourceCollection {
        val resources = mutableListOf<TimelineResource>()
        resources += resourceProvider.getAll<Mark>(defaultMarkSet().urid)
        val regionUrids = project.markup.regions
        resources += resourceProvider.getAll<Region>(regionUrids)
        resources += PseudoLoopHandle.LOOP_A
        resources += PseudoLoopHandle.LOOP_B
        return TimelineResourceCollection(resources)
    }

    //region -------------- GOTO, NEXT, PREV markers ----------------
    internal suspend fun gotoResource(item: TimePoint) {
        // Only the resource types handled below can be jumped to.
        when (item.resource) {
            is Mark -> transportFeature.seekTo(item.time)
            is Region -> {
                // Going to a region first moves the loop to the region's bounds, anchored at A,
                // and then seeks to the point's time.
                setLoopPosition(
                    item.resource.positionA,
                    item.resource.positionB
                )
                transportFeature.seekTo(item.time)
            }
            is PseudoLoopHandle -> {
                // A handle time of -1 means the handle is unset, so there is no seek.
                if (item.time != Time(-1)) transportFeature.seekTo(item.time)
            }
            else -> ALog.w(::gotoResource, "item type is invalid: ${item.javaClass.canonicalName ?: item.javaClass.simpleName}")
        }
    }

    /**
     * Jumps to the next timeline resource after the playhead, or to the end of the project if
     * there is none.
     */
    internal suspend fun gotoNextMark() {
        val timelineResources = getAllTimelineResources()
        val item: TimePoint = timelineResources.getNext(transportFeature.playheadPosition)
        // TimePoint.END means nothing lies after the playhead, so the seek goes straight to the
        // project duration and skips gotoResource.
        if (item == TimePoint.END) return transportFeature.seekTo(durationParameter)  // jump to end of the project
        gotoResource(item)
    }

    /**
     * Jumps to the previous timeline resource before the playhead, or to the start of the project
     * if there is none.
     *
     * While playing, a skip made within SKIP_REPEAT_THRESHOLD of the previous one, with the
     * playhead not moved by the user, goes one more item back, allowing for quick repeated skips
     * back to the beginning of the project.
     */
    internal suspend fun gotoPreviousMark() {
        val now = Time(System.nanoTime() / 1000L)
        val timelineResources = getAllTimelineResources()
        var item: TimePoint = timelineResources.getPrevious(transportFeature.playheadPosition)

        /* skip twice if user repeatedly hits the prev skip button */
        val consecutiveSkip = now - lastPrevSkip <= SKIP_REPEAT_THRESHOLD
        // Example: playing, last press at t, this press at t+300_000, playhead not moved by the
        // user. Since 300_000 is at most 500_000, getPrevious runs again from the first result's
        // time and lands one item earlier.
        if (transportFeature.isPlaying
            && consecutiveSkip
            && !transportFeature.isPlayheadDirty)
            item = timelineResources.getPrevious(item.time)   // skip twice
        // Updated on every call, even when not playing, so the window is always measured from the
        // latest press.
        lastPrevSkip = now

        // If we jump all the way to START, jump to 00:00.
        if (item == TimePoint.START) return transportFeature.seekTo(Time(0))
        gotoResource(item)
    }

    /**
     * Moves a mark's position to another position, clamped to the project's duration. Adjusts the
     * destination if another mark exists there. The resources are saved afterwards, also on failure.
     * @param mark Mark to move
     * @param toPosition The time to move the mark to
     * @param defaultRight Side to push the mark to if the destination overlaps another. Defaults based
     * on the direction traveled.
     */
    internal suspend fun moveMark(mark: Mark, toPosition: Time, defaultRight: Boolean? = null) {
        try {
            // Example with duration 60_000_000: a target of -200_000 becomes 0, and 75_000_000
            // becomes 60_000_000.
            var actualPosition = Time(toPosition.microseconds.coerceIn(Time(0).microseconds, durationParameter.microseconds))

            // Same parent requirement as deleteMark.
            val parent = mark.urid.parent!!
            // Any failed set lookup leaves markSet null. That skips the collision search, and the
            // mark moves without padding.
            val markSet = try {
                resourceProvider.get<MarkSet>(parent)
            } catch (e: ResourceNotFoundException) {
                null
            } catch (e: ResourceScopeUnavailableException) {
                null
            } catch (e: RuntimeException) {
                null
            }

            // Loads every mark of the set before searching, and leaves out the moving mark so it
            // cannot collide with itself.
            val collisionMark = markSet?.marks?.asFlow()?.map { resourceProvider.get<Mark>(it) } // find mark at destination
                ?.toList()
                ?.firstOrNull { it != null && it.urid != mark.urid && it.collides(actualPosition) }

            if (collisionMark != null) {
                val priorPosition = collisionMark.position
                // With no side given, moving later (old position before the target) pushes right
                // of the colliding mark, and moving earlier pushes left. The pad is 100_000 from
                // the colliding mark's position, and a null pad result keeps the clamped position.
                val right = defaultRight ?: (mark.position < toPosition)
                actualPosition = actualPosition.padRelativeTo(priorPosition.microseconds, 100_000L, right)?: actualPosition
            }

            // The position is set on the given Mark object itself.
            mark.position = actualPosition  // finally, update
            notifyChanged(Mark::class, mark.urid)
        }
        finally { resourceProvider.save() }
    }
    //endregion

    internal suspend fun selectResourcesInclusive(resources: List<URID>): Boolean {
        // Returns whatever addAll reports. If any pseudo-type URID is already selected, the set is
        // cleared first instead of extended.
        return try {
            // A pseudo selection is replaced instead of being extended
            if (selectedObjects.any { it.isPseudoType() }) {
                _selectedObjects.clear()
            }
            _selectedObjects.addAll(resources)
        }finally {
            resourceProvider.save()
        }
    }

    /**
     * Replaces the whole selection and returns addAll's result.
     */
    internal suspend fun selectResourcesExclusive(resources: List<URID>): Boolean {
        return try {
            _selectedObjects.clear()
            _selectedObjects.addAll(resources)
        }finally {
            resourceProvider.save()
        }
    }

    internal suspend fun selectMark(mark: Mark){
        // Adds the mark under the inclusive rules, then seeks the transport to the mark.
        try {
            selectResourcesInclusive(listOf(mark.urid))
            transportFeature.seekTo(mark.position)
        }finally {
            resourceProvider.save()
        }
    }

    /**
     * Iterates a copy of the selection and ignores types other than Mark and Region. Each move
     * saves on its own through moveMark or setRegionPosition.
     */
    internal suspend fun nudgeSelection(amount: Time){
        _selectedObjects.toList().forEach { urid ->
            if(Resource.resourceTypeFor(Mark::class) == urid.type){
                val mark = try {
                    resourceProvider.get(Mark::class, urid)
                }catch (e: RuntimeException){
                    null
                }
                mark?.let {
                    val from = it.position
                    // The nudge direction also picks the side moveMark pushes toward on a
                    // collision.
                    val da = amount.microseconds > 0
                    // Nudging backwards moves a further 50 microseconds
                    val modifier = if(amount.microseconds < 0) -50L else 0L
                    // Example: mark at 3_000_000 with amount -1_000_000 gives 3_000_000 -
                    // 1_000_000 - 50 = 1_999_950, pushed left on a collision.
                    val pos = Time(from.microseconds + amount.microseconds + modifier)
                    moveMark(it, pos, da)
                }
            }else if(Resource.resourceTypeFor(Region::class) == urid.type){
                val region = try {
                    resourceProvider.get(Region::class, urid)
                }catch (e: RuntimeException){
                    null
                }
                region?.let {
                    // Region edits follow the loop selection's focus. Example: focus Start with
                    // amount 100_000 moves only A and anchors A.
                    val newA = regionPositionAFrom(it, PseudoLoopSelection, amount)
                    val newB = regionPositionBFrom(it, PseudoLoopSelection, amount)
                    val newLoopA = shouldAnchorPositionAFrom(PseudoLoopSelection)
                    setRegionPosition(it, newA, newB, newLoopA)
                }
            }
        }
    }

    /**
     * With auto-looping on, marks in the first mark set that sit exactly at a handle's current
     * position are found before the handles move, so they can follow afterwards. This needs at
     * least one mark set. Focus End skips the A mark, and focus Start skips the B mark.
     */
    internal suspend fun nudgeLoopHandles(amount: Time) {
        var aMark: Mark? = null
        var bMark: Mark? = null
        if (loopingFeature?.autoLoopingEnabled == true) {
            val _markSet = resourceProvider.getAll(Mark::class, markSetsParameter.first())
            if (PseudoLoopSelection.focus != RegionFocus.End)
                aMark = _markSet.firstOrNull { it.position == project.markup.regionHandlePositionA }
            if (PseudoLoopSelection.focus != RegionFocus.Start)
                bMark = _markSet.firstOrNull { it.position == project.markup.regionHandlePositionB }
        }
        // Worked out from the positions before the move: whether A would move past the playhead,
        // or B would move before it.
        val canSwapA = PseudoLoopSelection.focus != RegionFocus.End && project.markup.regionHandlePositionA + amount > project.transport.playheadPosition
        val canSwapB = PseudoLoopSelection.focus != RegionFocus.Start && project.markup.regionHandlePositionB + amount < project.transport.playheadPosition
        val actionPairs = mutableListOf<String>()
        when (PseudoLoopSelection.focus) {
            RegionFocus.Start -> {
                val new = project.markup.regionHandlePositionA + amount
                setLoopPositionA(new)
                actionPairs.add("Start: ${new.toStringFormat()}")
            }
            RegionFocus.End -> {
                val new = project.markup.regionHandlePositionB + amount
                setLoopPositionB(new)
                actionPairs.add("End: ${new.toStringFormat()}")
            }
            RegionFocus.Loop -> {
                val newA = project.markup.regionHandlePositionA + amount
                val newB = project.markup.regionHandlePositionB + amount
                // In Loop focus both handles move, and the direction picks the anchor: a forward
                // nudge keeps A and adjusts B, a backward nudge keeps B.
                setLoopPosition(newA, newB, amount.microseconds > 0)
                actionPairs.add("Start: ${newA.toStringFormat()}")
                actionPairs.add("End: ${newB.toStringFormat()}")
            }
            else -> Unit
        }

        // Without auto-looping, only the handles move.
        val looping = loopingFeature
        if (looping == null || !looping.autoLoopingEnabled) {
            return
        }

        // moveMark may pad the mark away from another mark, so it can end up somewhere other than
        // the handle.
        aMark?.let { mark ->
            moveMark(mark, project.markup.regionHandlePositionA)
            // If the start handle's mark moved past the playhead, focus flips to End so later
            // nudges move the other handle. Below, B flips End to Start in the same way.
            if (canSwapA && mark.position > project.transport.playheadPosition && PseudoLoopSelection.focus == RegionFocus.Start) {
                PseudoLoopSelection.focus = RegionFocus.End
            }
        }
        val mark = bMark ?: return
        moveMark(mark, project.markup.regionHandlePositionB)
        if (canSwapB && mark.position < project.transport.playheadPosition && PseudoLoopSelection.focus == RegionFocus.End) {
            PseudoLoopSelection.focus = RegionFocus.Start
        }
    }

    /**
     * Moves the loop one window-length earlier, ending where it used to start. Example:
     * A=4_000_000 and B=6_000_000 give 2_000_000 to 4_000_000. Anchoring B lets restrictPositions
     * clamp a negative A to 0. Nothing happens while auto-looping is on or when A is already 0.
     */
    internal suspend fun shiftLeft() {
        val looping = loopingFeature
        if (looping != null && looping.autoLoopingEnabled) {
            return
        }
        val aTime = project.markup.regionHandlePositionA
        // An end handle of -1 means none is set, so the track duration is used
        val bTime = project.markup.regionHandlePositionB.let {
            if (it == Time(-1L)) null else it
        } ?: project.transport.duration

        if (aTime == Time(0L)) return

        val diff = bTime - aTime
        val newA = aTime - diff
        setLoopPosition(newA, aTime, false)
    }

    /**
     * Moves the loop one window-length later, starting at the old B. Example: A=2_000_000 and
     * B=5_000_000 give 5_000_000 to 8_000_000. An end at or past the duration is stored as -1.
     * Nothing happens while auto-looping is on, or when B is unset or at the duration.
     */
    internal suspend fun shiftRight() {
        val looping = loopingFeature
        if (looping != null && looping.autoLoopingEnabled) {
            return
        }
        val aTime = project.markup.regionHandlePositionA
        val bTime = project.markup.regionHandlePositionB.let {
            // This return leaves the whole method, not only the let block.
            if (it == Time(-1L) || it == project.transport.duration) return
            it
        }

        val diff = bTime - aTime
        val newB = bTime + diff
        setLoopPosition(bTime, newB, true)
    }


    /**
     * Selection changes here do not save.
     */
    fun deselectResources(resources: List<URID>) {
        _selectedObjects.removeAll(resources)
    }

    fun deselectAll() {
        _selectedObjects.clear()
    }

    /**
     * The first listed set is the default. If the list is empty or the lookup throws, a new set
     * with the DEFAULT_MARK_SET_NAME text is created, appended and announced. This method does not
     * save; callers such as addMark save afterwards.
     */
    suspend fun defaultMarkSet(): MarkSet {
        val defMarkSetUrid = markSetsParameter.firstOrNull()
        val getMarkSet = defMarkSetUrid?.let {
            try {
                resourceProvider.get(MarkSet::class, it)
            } catch (e: RuntimeException) {
                null
            }
        }
        if (getMarkSet != null) return getMarkSet

        return resourceProvider.createInlineMarkSet("Default Mark Set", project).also {
            markSetsParameter = markSetsParameter + it.urid
            notifyAdded(MarkSet::class, it.urid)
        }
    }

    // Sets region positions, adds regions and deletes regions, and keeps the markup
    // and the selection in step with them.

    suspend fun setRegionPosition(
        region: Region,
        positionA: Time,
        positionB: Time,
        anchorPositionA: Boolean
    ) {
        try {
            // restrictPositions orders the pair, so an A after B is swapped, and the anchor
            // decides which end gets padded.
            var (posA, posB) = restrictPositions(positionA, positionB, anchorPositionA)
            // -1 marks an unset end position; the region then runs to the end
            if (posB == Time(-1L)) {
                posB = durationParameter
            }
            updateRegion(region, posA, posB)
            // The loop follows the region only when the region is the sole selected item. The
            // region's stored values are passed on, and setLoopPosition restricts them again.
            if (region.urid in selectedObjects && selectedObjects.size == 1) {
                setLoopPosition(region.positionA, region.positionB, anchorPositionA)
            }
        } finally {
            resourceProvider.save()
        }
    }

    suspend fun setRegionPositionA(region: Region, position: Time) {
        // The anchor picks the moved end for padding. If the new A passes B, the two are swapped
        // and A (the old B) is anchored, so the moved value is padded. Otherwise B is anchored and
        // the new A is padded.
        setRegionPosition(region, position, region.positionB, position > region.positionB)
    }

    suspend fun setRegionPositionB(region: Region, position: Time) {
        // Mirror of setRegionPositionA: the anchor makes the moved end the padded one, whichever
        // side it ends on.
        setRegionPosition(region, region.positionA, position, position > region.positionA)
    }

    /**
     * Writes both ends with no restriction and no save; callers restrict and save.
     */
    private fun updateRegion(region: Region, posA: Time, posB: Time) {
        region.positionA = posA
        region.positionB = posB
        notifyChanged(Region::class, region.urid)
    }

    internal suspend fun saveSelectedRegion(): URID {
        // Turns the current loop handles into a region; an end of -1 becomes the full duration
        // inside addRegion.
        return addRegion(project.markup.regionHandlePositionA, project.markup.regionHandlePositionB)
    }

    internal suspend fun addRegion(positionA: Time, positionB: Time): URID {
        try {
            // -1 marks an unset position: start defaults to 0, end to the full duration
            val posA = if (positionA == Time(-1L)) Time(0L) else Time(
                positionA.microseconds.coerceIn(
                    Time(0L).microseconds,
                    durationParameter.microseconds
                )
            )
            val posB = if (positionB == Time(-1L)) durationParameter else Time(
                positionB.microseconds.coerceIn(
                    Time(0L).microseconds,
                    durationParameter.microseconds
                )
            )
            // Example with duration 10_000_000: A=-1 and B=80_000 give 0 and 80_000, and that
            // 80_000 gap fails the 100 ms check below.
            if (posA == posB) {
                return URID.INVALID
            }
            // Regions shorter than 100 ms are not added
            if (abs(posA.microseconds - posB.microseconds) < 100000L) {
                return URID.INVALID
            }
            // Rejects an exact copy of an existing region's two bounds, fetching regions one at a
            // time until the first match.
            if (regionsParameter.asFlow().map { idx ->
                    resourceProvider.get(Region::class, idx)
                }.firstOrNull { reg -> reg.positionA == posA && reg.positionB == posB } != null) {
                return URID.INVALID
            }

            // New regions have the project as parent and are appended to the markup list.
            val region = resourceProvider.createInlineRegion("", posA, posB, project.urid)
            regionsParameter = regionsParameter.plus(region.urid)
            notifyAdded(Region::class, region.urid)
            return region.urid
        } finally {
            resourceProvider.save()
        }
    }

    internal suspend fun deleteRegion(region: URID): Boolean {
        // Returns false without saving when the provider does not hold the URID. Otherwise the
        // region is removed from markup, selection and provider, announced, and true is returned.
        if (!resourceProvider.contains(region)) {
            return false
        }
        try {
            project.markup.regions = project.markup.regions.filterNot { it == region }
            _selectedObjects.remove(region)
            resourceProvider.deregister(region)
            notifyRemoved(Region::class, region)
            return true
        } finally {
            resourceProvider.save()
        }
    }

    /**
     * Unlike deleteRegion there is no contains check. Every given URID is deregistered and
     * announced, once per occurrence in the list.
     */
    internal suspend fun deleteRegions(
        regions: List<URID>
    ) {
        try {
            val deleteSet = regions.toSet()
            project.markup.regions = project.markup.regions.filterNot { it in deleteSet }
            for (region in regions) {
                _selectedObjects.remove(region)
                resourceProvider.deregister(region)
                notifyRemoved(Region::class, region)
            }
        } finally {
            resourceProvider.save()
        }
    }

    /**
     * Orders and clamps the loop points to the duration, keeping the minimum looping distance.
     * A position of -1 stands for the start (A) or the end (B) of the track.
     */
    private fun restrictPositions(positionA: Time, positionB: Time, anchorPositionA: Boolean): Pair<Time, Time> {
        val positionAOriginal = if (positionA == Time(-1L)) Time(0L) else positionA
        val positionBOriginal = if (positionB == Time(-1L)) durationParameter else positionB

        // Ordering first keeps A no later than B even when the inputs arrive swapped, and both
        // ends are then clamped to the duration.
        var _positionA = minOf(positionAOriginal, positionBOriginal).let {
            Time(it.microseconds.coerceIn(0, durationParameter.microseconds))
        }
        var _positionB = maxOf(positionAOriginal, positionBOriginal).let {
            Time(it.microseconds.coerceIn(0, durationParameter.microseconds))
        }

        // Only the end that is not anchored goes to padRelativeTo, with the anchored end as the
        // reference and MINIMUM_LOOPING_DISTANCE as the distance. true pads to the right of A,
        // false to the left of B.
        if (anchorPositionA) {
            _positionB = _positionB.padRelativeTo(_positionA.microseconds, MINIMUM_LOOPING_DISTANCE, true)
        } else {
            _positionA = _positionA.padRelativeTo(_positionB.microseconds, MINIMUM_LOOPING_DISTANCE, false)
        }

        // A ends between 0 and the duration minus 100_000. Example: duration 10_000_000 and
        // A=9_950_000 give 9_900_000.
        _positionA = when {
            _positionA < Time(0L) -> Time(0L)
            _positionA >= Time(durationParameter.microseconds - MINIMUM_LOOPING_DISTANCE) -> {
                Time(durationParameter.microseconds - MINIMUM_LOOPING_DISTANCE)
            }
            else -> _positionA
        }

        // A B below 100_000 is raised to 100_000, and a B at or past the duration becomes -1, so
        // callers must handle -1 as well as real times.
        _positionB = when {
            _positionB < Time(MINIMUM_LOOPING_DISTANCE) -> Time(MINIMUM_LOOPING_DISTANCE)
            // handle trailing loop point
            _positionB >= durationParameter -> Time(-1L)
            else -> _positionB
        }

        return Pair(_positionA, _positionB)
    }
    internal suspend fun setActiveRegionPositionA(position: Time) =
        setRegionPositionA(getActiveOrFirstRegionOrCreateDefault(), position)
    internal suspend fun setActiveRegionPositionB(position: Time) =
        setRegionPositionB(getActiveOrFirstRegionOrCreateDefault(), position)
    /**
     * Picks the region to edit: the single selected region if the provider holds it, else the
     * first markup region if held, else a new default region. When more than one region is
     * selected, the first listed region is used.
     */
    private suspend fun getActiveOrFirstRegionOrCreateDefault(): Region =
        if (selectedObjects.count { it.type == Resource.resourceTypeFor(Region::class) } == 1 &&
            resourceProvider.contains(selectedObjects.first { it.type == Resource.resourceTypeFor(Region::class) })
        ) {
            resourceProvider.get(Region::class, selectedObjects.first { it.type == Resource.resourceTypeFor(Region::class) })
        } else if (regionsParameter.isNotEmpty() && resourceProvider.contains(regionsParameter.first())) {
            resourceProvider.get(Region::class, regionsParameter.first())
        } else {
            createDefaultRegion()
        }
    /**
     * The new region spans lead-in to lead-out, is appended to the markup list and is not
     * selected.
     */
    private suspend fun createDefaultRegion(): Region =
        resourceProvider.createInlineRegion("", leadInParameter, leadOutParameter, project.urid).also {
            regionsParameter = regionsParameter + it.urid
        }
    /**
     * As in setRegionPositionA, the anchor makes the moved value the padded one.
     */
    internal suspend fun setLoopPositionA(position: Time) =
        setLoopPosition(
            position,
            project.markup.regionHandlePositionB,
            position > project.markup.regionHandlePositionB
        )
    /**
     * Uses >= instead of >, so when the new B equals A, A is anchored and B is padded.
     */
    internal suspend fun setLoopPositionB(position: Time) =
        setLoopPosition(
            project.markup.regionHandlePositionA,
            position,
            position >= project.markup.regionHandlePositionA
        )

    /**
     * Stores the restricted pair on the project's handle fields, then asks the looping feature, if
     * there is one, to push the loop to the audio engine. The returned end may be -1. The default
     * anchor keeps A.
     */
    internal suspend fun setLoopPosition(positionA: Time, positionB: Time, anchorPositionA: Boolean = true): Pair<Time, Time> = postSave {
        val (realPositionA, realPositionB) = restrictPositions(positionA, positionB, anchorPositionA)

        project.markup.regionHandlePositionA = realPositionA
        project.markup.regionHandlePositionB = realPositionB

        loopingFeature?.sendLoopToAudioEngine()

        realPositionA to realPositionB
    }

    internal suspend fun setLoopPositionBToPlayheadCommand(): Pair<Time, Time> {
        // When one region is the sole selection, it also gets the resulting loop. The pair goes
        // straight to updateRegion, so an end at the duration is written to the region as -1.
        val result = setLoopPositionB(playheadPositionParameter)

        if (selectedObjects.size == 1 && Resource.resourceTypeFor(Region::class) == selectedObjects.first().type) {
            val region = try {
                resourceProvider.get(Region::class, selectedObjects.first())
            } catch (e: RuntimeException) {
                null
            }

            if (region != null) {
                updateRegion(region, result.first, result.second)
            }
        }

        return result
    }

    internal suspend fun setLoopPositionAToPlayheadCommand(): Pair<Time, Time> {
        // Mirror of the B command for the start handle, with the same copy into the region.
        val result = setLoopPositionA(playheadPositionParameter)

        if (selectedObjects.size == 1 && Resource.resourceTypeFor(Region::class) == selectedObjects.first().type) {
            val region = try {
                resourceProvider.get(Region::class, selectedObjects.first())
            } catch (e: RuntimeException) {
                null
            }

            if (region != null) {
                updateRegion(region, result.first, result.second)
            }
        }

        return result
    }

    /**
     * An empty list leaves the selection as it is, pseudo items included.
     */
    internal suspend fun selectRegions(regions: List<URID>) = postSave {
        if (regions.isNotEmpty()) {
            // Pseudo selections are dropped before real regions are selected
            if (selectedObjects.any { it.isPseudoType() }) {
                _selectedObjects.clear()
            }

            _selectedObjects.addAll(regions)
        }
    }

    internal suspend fun setActiveRegionPositionBToPlayheadCommand() {
        // Edits the active region (see getActiveOrFirstRegionOrCreateDefault) instead of the
        // handles; the loop follows only when that region is the sole selection.
        setActiveRegionPositionB(playheadPositionParameter)
    }

    internal suspend fun setActiveRegionPositionAToPlayheadCommand() {
        setActiveRegionPositionA(playheadPositionParameter)
    }
}

/**
 * Tag attached together with Tag.tallelor to markup messages, as in deleteMark's warning.
 */
val Tag.Companion.Markup: Tag
    get() = Tag("markup")
