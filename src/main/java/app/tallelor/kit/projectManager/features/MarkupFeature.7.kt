package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.resources.models.createInlineRegion
import app.tallelor.kit.util.RxMutableSet
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlin.math.abs

// Sets region positions, adds regions and deletes regions, and keeps the markup
// and the selection in step with them.
class MarkupFeature(
    private val project: Project,
    private val _selectedObjects: RxMutableSet<URID>
) : MutableFeature() {

    suspend fun setRegionPosition(
        region: Region,
        positionA: Time,
        positionB: Time,
        anchorPositionA: Boolean
    ) {
        try {
            var (posA, posB) = restrictPositions(positionA, positionB, anchorPositionA)
            // -1 marks an unset end position; the region then runs to the end
            if (posB == Time(-1L)) {
                posB = durationParameter
            }
            updateRegion(region, posA, posB)
            // The loop follows the region only when it is the sole selected object; with several
            // selected, the loop is left alone.
            if (region.urid in selectedObjects && selectedObjects.size == 1) {
                setLoopPosition(region.positionA, region.positionB, anchorPositionA)
            }
        } finally {
            // Saves even when clamping or the update throws, so any change already written is
            // persisted.
            resourceProvider.save()
        }
    }

    suspend fun setRegionPositionA(region: Region, position: Time) {
        // The anchor flag is true only when the new start lies past the current end, so dragging
        // the start handle over the end is reported as a crossing.
        setRegionPosition(region, position, region.positionB, position > region.positionB)
    }

    suspend fun setRegionPositionB(region: Region, position: Time) {
        setRegionPosition(region, region.positionA, position, position > region.positionA)
    }

    private fun updateRegion(region: Region, posA: Time, posB: Time) {
        region.positionA = posA
        region.positionB = posB
        notifyChanged(Region::class, region.urid)
    }

    internal suspend fun saveSelectedRegion(): URID {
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
            if (posA == posB) {
                return URID.INVALID
            }
            // Regions shorter than 100 ms are not added
            if (abs(posA.microseconds - posB.microseconds) < 100000L) {
                return URID.INVALID
            }
            // Regions load one by one until the first with exactly the same span; a duplicate adds
            // nothing.
            if (regionsParameter.asFlow().map { idx ->
                    resourceProvider.load(Region::class, idx)
                }.firstOrNull { reg -> reg.positionA == posA && reg.positionB == posB } != null) {
                return URID.INVALID
            }

            val region = createInlineRegion(resourceProvider, "", posA, posB, project.urid)
            regionsParameter = regionsParameter.plus(region.urid)
            notifyAdded(Region::class, region.urid)
            return region.urid
        } finally {
            resourceProvider.save()
        }
    }

    internal suspend fun deleteRegion(region: URID): Boolean {
        // An unknown id returns false before the try block, so nothing is saved.
        if (!resourceProvider.contains(region)) {
            return false
        }
        try {
            // The id is dropped from the markup and the selection before deregistering, so neither
            // list still refers to it afterwards.
            project.markup.regions = project.markup.regions.filterNot { it == region }
            _selectedObjects.remove(region)
            resourceProvider.deregister(region)
            notifyRemoved(Region::class, region)
            return true
        } finally {
            resourceProvider.save()
        }
    }

}
