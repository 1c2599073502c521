package app.tallelor.viewmodels

import app.tallelor.MainComponent
import app.tallelor.fragments.player
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tallelor
import app.tallelor.kit.messaging.log
import app.tallelor.kit.projectManager.ProjectManager
import app.tallelor.kit.projectManager.commandManager.commands.SetLoopPositionCommand
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import app.tallelor.ui.TallelorUiComponent
import kotlin.math.abs

/**
 * Handle looping a section of the song, based on whether position is within certain amount of A and B point.
 *
 * @param projectManager ProjectManager project manager to use for projects
 * @param force Boolean whether to try auto looping even if position is still within the current loop region
 * @param position Time position to find the surrounding marks for
 */
internal suspend fun autoLoop(
    projectManager: ProjectManager,
    force: Boolean = false,
    position: Time
) {
    val markup = projectManager.project.markup
    if (!markup.autoLoopingEnabled) return

    val regionHandlePositionA = markup.regionHandlePositionA
    // A stored B of Time(-1) means the region runs to the end, so the song duration is used for
    // the range checks below.
    val regionHandlePositionB = if (markup.regionHandlePositionB == Time(-1)) projectManager.project.transport.duration else markup.regionHandlePositionB

    if (!force) {
        /// If we're close to already, or are in between, then don't auto loop
        if (abs(regionHandlePositionA.microseconds - position.microseconds) <= Time.DEFAULT_NEAR_EPSILON.microseconds || regionHandlePositionA < position) {
            // B uses a fixed 5000 microsecond window here rather than DEFAULT_NEAR_EPSILON, so the
            // two ends have different tolerances.
            if (abs(regionHandlePositionB.microseconds - position.microseconds) <= Time(5000).microseconds || regionHandlePositionB > position) {
                // We're still in between it, so don't need to change the positions.
                return
            }
        }
    }

    // Prefer the active markset, but if none is active, use the first, if that exists
    val markSetID = (markup.activeMarkSetId) ?: (markup.markSets.firstOrNull()) ?: return
    // A RuntimeException from the lookup is handled like a missing mark set, so it is logged and
    // returns instead of propagating.
    val markSet = try {
        MainComponent.resourceManager.get(MarkSet::class, markSetID)
    } catch (e: RuntimeException) {
        null
    }
    if (markSet == null) {
        MainComponent.messageService.log(Severity.Warning).title("Failed to load MarkSet")
            .desc("Could not find the mark set for the given id $markSetID")
            .tags(Tag.tallelor, Tag.player).send()
        return
    }

    val marks = markSet.marks
    val loadedMarks = TallelorUiComponent.resourceManager.getAll(Mark::class, marks).sorted()
    // If any mark fails to load, the loop is left unchanged, so a partial set never picks a
    // region.
    if (loadedMarks.isEmpty() && markSet.marks.isNotEmpty()) {
        MainComponent.messageService.log(Severity.Warning).title("Failed to load Marks")
            .desc("Could not find any of the ${markSet.marks.size} marks for the mark set $markSetID")
            .tags(Tag.tallelor, Tag.player).send()
        return
    } else if (loadedMarks.size != markSet.marks.size) {
        MainComponent.messageService.log(Severity.Warning).title("Failed to load all Marks")
            .desc("Could only find ${loadedMarks.size} of the ${markSet.marks.size} marks for the mark set $markSetID")
            .tags(Tag.tallelor, Tag.player).send()
        return
    }

    var closeMarkA: Time = Time(0) // Default to the start
    var closeMarkB: Time = Time(-1) // Default to the end

    // This scan relies on the sorted order. With marks at 1s, 3s and 5s and the position at 4s, A
    // becomes 3s and B becomes 5s. With no mark after the position, B stays Time(-1), the end.
    // With no marks at all, the region is the whole song.
    for (i in loadedMarks) {
        if (abs(i.position.microseconds - position.microseconds) <= Time.DEFAULT_NEAR_EPSILON.microseconds || i.position < position) {
            closeMarkA = i.position
        } else if (abs(i.position.microseconds - position.microseconds) <= Time(5000).microseconds || i.position > position) {
            closeMarkB = i.position
            break // Stop at the first mark after the position
        }
    }

    // This compares with the stored B, not the duration used above, so an open end of Time(-1)
    // still matches.
    if (closeMarkA == markup.regionHandlePositionA && closeMarkB == markup.regionHandlePositionB) return

    projectManager.commandManager.add(
        SetLoopPositionCommand(
            closeMarkA,
            closeMarkB
        )
    )
}
