package app.tallelor.kit.projectManager.features

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.TimelineResourceCollection
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.PseudoLoopHandle
import app.tallelor.kit.resources.models.Region
import app.tallelor.kit.util.RxMutableSet

class MarkupFeature internal constructor(context: ProjectContext) : MutableFeature(context) {
    private val project: Project = project(context.urid)

    private val _selectedObjects = RxMutableSet<URID>()

    internal suspend fun deleteMark(mark: URID) {
        try {
            // A mark without a parent throws here, and nothing is removed.
            val parent = mark.parent!!
            val markSet = try {
                resourceProvider.get<MarkSet>(parent)
            } catch (e: RuntimeException) {
                null
            }
            if (markSet == null) {
                TallelorKitComponent.messageService.log(
                    title = "Delete Mark Failed",
                    message = "Could not find the markset for the given mark",
                    severity = Severity.Warning,
                    tags = tags(Tag.tallelor, Tag.markup)
                )
                return
            }

            markSet.marks = markSet.marks.filter { it != mark }
            _selectedObjects.remove(mark)
            resourceProvider.deregister(mark)
            notifyRemoved<Mark>(mark)
        } finally {
            // Runs on every exit, including the early return and a thrown exception, so changes
            // made before a failure are still saved.
            resourceProvider.save()
        }
    }

    internal suspend fun deleteMarks(marks: List<URID>) {
        try {
            // Group the marks by their owning mark set so each set is loaded and updated once
            val marksByParent = marks.groupBy { it.parent }.mapValues { it.value.toSet() }
            for ((parent, marksToRemove) in marksByParent) {
                // Marks with no parent, or whose set fails to load, are skipped without logging,
                // unlike deleteMark.
                if (parent == null) continue
                val markSet = try {
                    resourceProvider.get<MarkSet>(parent)
                } catch (e: RuntimeException) {
                    null
                } ?: continue
                // Duplicate URIDs in the input collapse in the set, so each mark is deregistered
                // and announced once.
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

    private suspend fun getAllTimelineResources(): TimelineResourceCollection {
        val resources = mutableListOf<Resource>()
        resources += resourceProvider.getAll<Mark>(defaultMarkSet().urid)
        val regionUrids = project.markup.regions
        resources += resourceProvider.getAll<Region>(regionUrids)
        // Both loop handles are always included, even when there are no marks or regions.
        resources += PseudoLoopHandle.LOOP_A
        resources += PseudoLoopHandle.LOOP_B
        return TimelineResourceCollection(resources)
    }
}
