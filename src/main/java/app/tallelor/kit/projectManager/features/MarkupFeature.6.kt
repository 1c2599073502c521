package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.PseudoLoopSelection
import app.tallelor.kit.resources.models.RegionFocus
import app.tallelor.kit.resources.models.createInlineMarkSet
import app.tallelor.kit.util.RxMutableSet

class MarkupFeature internal constructor(
    override val resourceProvider: MutableResourceProvider,
    override val undoManager: UndoManager,
    private val project: Project,
    private val loopingFeature: LoopingFeature?,
    private val playheadFeature: Lazy<PlayheadFeature>,
    private val undoSink: (app.tallelor.kit.undo.UndoFrame) -> Unit,
) : MutableFeature() {

    private val _selectedObjects = RxMutableSet<URID>()


    internal suspend fun nudgeLoopHandles(amount: Time) {
        var aMark: Mark? = null
        var bMark: Mark? = null
        if (loopingFeature?.autoLoopingEnabled == true) {
            // Marks are looked up before any handle moves, matched by exact position against the
            // current handles, and only for the handle or handles in focus.
            val _markSet = resourceProvider.getAll(Mark::class, markSetsParameter.first())
            if (PseudoLoopSelection.focus != RegionFocus.End)
                aMark = _markSet.firstOrNull { it.position == project.markup.regionHandlePositionA }
            if (PseudoLoopSelection.focus != RegionFocus.Start)
                bMark = _markSet.firstOrNull { it.position == project.markup.regionHandlePositionB }
        }
        // Both flags compare the pre-move handle plus amount against the playhead, so they must be
        // computed before the setters below change the handles.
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
                // The third argument is true only when the nudge is forward.
                setLoopPosition(newA, newB, amount.microseconds > 0)
                actionPairs.add("Start: ${newA.toStringFormat()}")
                actionPairs.add("End: ${newB.toStringFormat()}")
            }
            else -> Unit
        }

        val looping = loopingFeature
        // The handles have already moved here; the marks below follow them only while auto-looping
        // is on.
        if (looping == null || !looping.autoLoopingEnabled) {
            return
        }

        aMark?.let { mark ->
            moveMark(mark, mark.position)
            if (canSwapA && mark.position > mark.position && PseudoLoopSelection.focus == RegionFocus.Start) {
                PseudoLoopSelection.focus = RegionFocus.End
            }
        }
        val mark = bMark ?: return
        moveMark(mark, mark.position)
        if (canSwapB && mark.position < mark.position && PseudoLoopSelection.focus == RegionFocus.End) {
            PseudoLoopSelection.focus = RegionFocus.Start
        }
    }

    /**
     * Shifting is skipped while auto-looping is on.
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

        // A start at zero leaves no room to shift left.
        if (aTime == Time(0L)) return

        // The region keeps its length and ends where it used to start: A=10s, B=15s gives 5s to
        // 10s.
        val diff = bTime - aTime
        val newA = aTime - diff
        setLoopPosition(newA, aTime, false)
    }

    internal suspend fun shiftRight() {
        val looping = loopingFeature
        if (looping != null && looping.autoLoopingEnabled) {
            return
        }
        val aTime = project.markup.regionHandlePositionA
        val bTime = project.markup.regionHandlePositionB.let {
            // An unset end, or an end already at the track duration, leaves nothing to shift right
            // into.
            if (it == Time(-1L) || it == project.transport.duration) return
            it
        }

        // The region starts where it used to end: A=10s, B=15s gives 15s to 20s.
        val diff = bTime - aTime
        val newB = bTime + diff
        setLoopPosition(bTime, newB, true)
    }


    fun deselectResources(resources: List<URID>) {
        _selectedObjects.removeAll(resources)
    }

    fun deselectAll() {
        _selectedObjects.clear()
    }

    /**
     * The first entry of markSetsParameter is the default; a RuntimeException while fetching it
     * counts as no set, and a new set is then added to the end of the list.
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

        return createInlineMarkSet(resourceProvider, "Default Mark Set", project).also {
            markSetsParameter = markSetsParameter + it.urid
            notifyAdded(MarkSet::class, it.urid)
        }
    }

}
