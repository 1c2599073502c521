package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.resources.models.createInlineRegion
import app.tallelor.kit.util.RxMutableSet

// Minimum distance between the two loop points, in microseconds.
private const val MINIMUM_LOOPING_DISTANCE = 100_000L

class MarkupFeature internal constructor(
    private val project: Project,
    private val _selectedObjects: RxMutableSet<URID>
) : MutableFeature() {
    internal suspend fun deleteRegions(
        regions: List<URID>
    ) {
        try {
            // Set lookup keeps the filter linear in the number of regions.
            val deleteSet = regions.toSet()
            project.markup.setRegions(project.markup.regions.filterNot { it in deleteSet })
            for (region in regions) {
                _selectedObjects.remove(region)
                resourceProvider.deregister(region)
                notifyRemoved(Mark::class, region)
            }
        } finally {
            // Saving in finally keeps whatever was already removed persisted even if a later
            // deregister or notify throws partway through the list.
            resourceProvider.save()
        }
    }

    /**
     * Orders and clamps the loop points to the duration, keeping the minimum looping distance.
     * A position of -1 stands for the start (A) or the end (B) of the track.
     */
    private fun restrictPositions(positionA: Time, positionB: Time, anchorPositionA: Boolean): Pair<Time, Time> {
        // The -1 sentinels are resolved before ordering; otherwise a -1 for B would sort as the
        // smaller point and swap the pair.
        val positionAOriginal = if (positionA == Time(-1L)) Time(0L) else positionA
        val positionBOriginal = if (positionB == Time(-1L)) durationParameter else positionB

        var _positionA = minOf(positionAOriginal, positionBOriginal).let {
            Time(it.microseconds.coerceIn(0, durationParameter.microseconds))
        }
        var _positionB = maxOf(positionAOriginal, positionBOriginal).let {
            Time(it.microseconds.coerceIn(0, durationParameter.microseconds))
        }

        if (anchorPositionA) {
            _positionB = _positionB.padRelativeTo(_positionA.microseconds, MINIMUM_LOOPING_DISTANCE, true)
        } else {
            _positionA = _positionA.padRelativeTo(_positionB.microseconds, MINIMUM_LOOPING_DISTANCE, false)
        }

        // A is capped so a full minimum distance still fits before the end, e.g. duration
        // 10_000_000 and A 9_950_000 gives A 9_900_000.
        _positionA = when {
            _positionA < Time(0L) -> Time(0L)
            _positionA >= Time(durationParameter.microseconds - MINIMUM_LOOPING_DISTANCE) -> {
                Time(durationParameter.microseconds - MINIMUM_LOOPING_DISTANCE)
            }
            else -> _positionA
        }

        // A B at or past the duration becomes -1, the trailing loop point, so B then follows the
        // track end.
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
     * The selection is used only when exactly one region is selected and still registered;
     * otherwise the first known region, then a new default.
     */
    private suspend fun getActiveOrFirstRegionOrCreateDefault(): Region =
        if (selectedObjects.count { it.type == Resource.resourceTypeFor(Region::class) } == 1 &&
            resourceProvider.contains(selectedObjects.first())
        ) {
            resourceProvider.get(Region::class, selectedObjects.first())
        } else if (regionsParameter.isNotEmpty() && resourceProvider.contains(regionsParameter.first())) {
            resourceProvider.get(Region::class, regionsParameter.first())
        } else {
            createDefaultRegion()
        }
    private suspend fun createDefaultRegion(): Region =
        createInlineRegion(resourceProvider, "", leadInParameter, leadOutParameter, project.urid).also {
            // Recording the new region here lets later calls find it as the first region instead
            // of creating another.
            regionsParameter = regionsParameter + it.urid
        }
    internal suspend fun setLoopPositionA(position: Time) =
        setLoopPosition(
            position,
            project.markup.regionHandlePositionB,
            position > project.markup.regionHandlePositionB
        )
    internal suspend fun setLoopPositionB(position: Time) =
        setLoopPosition(
            project.markup.regionHandlePositionA,
            position,
            position >= project.markup.regionHandlePositionA
        )
}
