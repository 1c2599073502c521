package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.isPseudoType
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.PseudoLoopSelection
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.resources.models.RegionFocus
import app.tallelor.kit.util.RxMutableSet

class MarkupFeature : MutableFeature() {

    private lateinit var project: Project
    private var loopingFeature: LoopingFeature? = null

    private lateinit var _selectedObjects: RxMutableSet<URID>

    /**
     * Callers get back the restricted positions that were stored, which may differ from the
     * positions they asked for.
     */
    internal suspend fun setLoopPosition(positionA: Time, positionB: Time, anchorPositionA: Boolean): Pair<Time, Time> = change {
        val (realPositionA, realPositionB) = restrictPositions(positionA, positionB, anchorPositionA)

        project.markup.regionHandlePositionA = realPositionA
        project.markup.regionHandlePositionB = realPositionB

        // The markup is updated before the audio engine is told. With no looping feature, only the
        // markup changes.
        loopingFeature?.sendLoopToAudioEngine()

        realPositionA to realPositionB
    }

    internal suspend fun setLoopPositionBToPlayheadCommand(): Pair<Time, Time> {
        val result = setLoopPositionB(playheadPositionParameter)

        // The selected region follows the new handles only when exactly one object is selected and
        // it is a Region. A failed lookup is treated as no region, so the loop still moves.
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

    internal suspend fun selectRegions(regions: List<URID>) = change {
        // An empty list leaves the selection as it was, pseudo entries included.
        if (regions.isNotEmpty()) {
            // Pseudo selections are dropped before real regions are selected
            if (selectedObjects.any { it.isPseudoType }) {
                // With no pseudo entry present, the regions are added to the current selection
                // rather than replacing it.
                _selectedObjects.clear()
            }

            _selectedObjects.addAll(regions)
        }
    }

    internal suspend fun setActiveRegionPositionBToPlayheadCommand() {
        setActiveRegionPositionB(playheadPositionParameter)
    }

    internal suspend fun setActiveRegionPositionAToPlayheadCommand() {
        setActiveRegionPositionA(playheadPositionParameter)
    }

    companion object {

        private fun shouldAnchorPositionAFrom(selection: PseudoLoopSelection) = when(selection.focus) {
            RegionFocus.Start -> true
            RegionFocus.Loop -> true
            RegionFocus.End -> false
        }

        /**
         * With region A = 1000 µs, B = 3000 µs and amount = 500 µs, Loop gives 1500/3500, Start
         * gives 1500/3000, and End gives 1000/3500.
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
}
