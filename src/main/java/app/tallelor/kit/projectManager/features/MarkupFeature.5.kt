package app.tallelor.kit.projectManager.features

import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.isPseudoType
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.PseudoLoopSelection
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.util.RxMutableSet

class MarkupFeature(
    private val transportFeature: TransportFeature
) : MutableFeature() {
    private val _selectedObjects = RxMutableSet<URID>()

    internal suspend fun selectResourcesInclusive(resources: List<URID>): Boolean {
        return try {
            // A pseudo selection is replaced instead of being extended
            if (selectedObjects.any { it.isPseudoType }) {
                _selectedObjects.clear()
            }
            _selectedObjects.addAll(resources)
        }finally {
            // Saves even if adding throws.
            resourceProvider.save()
        }
    }

    internal suspend fun selectResourcesExclusive(resources: List<URID>): Boolean {
        return try {
            _selectedObjects.clear()
            _selectedObjects.addAll(resources)
        }finally {
            resourceProvider.save()
        }
    }

    internal suspend fun selectMark(mark: Mark){
        try {
            selectResourcesInclusive(listOf(mark.urid))
            transportFeature.seekTo(mark.position)
        }finally {
            // Saves again after the seek, even if seeking throws.
            resourceProvider.save()
        }
    }

    internal suspend fun nudgeSelection(amount: Time){
        // Iterates a copy, so the selection set can change during the loop without disturbing this
        // pass.
        _selectedObjects.toList().forEach { urid ->
            if(Resource.resourceTypeFor(Mark::class) == urid.type){
                // A mark that fails to load is skipped, so the rest of the selection is still
                // nudged.
                val mark = try {
                    resourceProvider.get(Mark::class, urid)
                }catch (e: RuntimeException){
                    null
                }
                mark?.let {
                    val from = it.position
                    // True only for forward nudges, so a zero amount counts as backward here,
                    // though it gets no extra offset.
                    val da = amount.microseconds > 0
                    // Nudging backwards moves a further 50 microseconds
                    val modifier = if(amount.microseconds < 0) -50L else 0L
                    // Example: a mark at 1,000,000 µs nudged by -100 lands at 999,850 µs; nudged
                    // by +100 it lands at 1,000,100 µs.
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
                    val newA = regionPositionAFrom(it, PseudoLoopSelection, amount)
                    val newB = regionPositionBFrom(it, PseudoLoopSelection, amount)
                    val newLoopA = shouldAnchorPositionAFrom(PseudoLoopSelection)
                    setRegionPosition(it, newA, newB, newLoopA)
                }
            }
        }
    }
}
