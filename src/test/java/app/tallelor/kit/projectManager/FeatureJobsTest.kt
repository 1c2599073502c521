/*
 * Runs project-manager commands against a loaded device project and checks their effect on the
 * engine, the project's markup and the library. Each test builds its own KitTestComponent, loads
 * the "song" project into pm and closes the kit afterwards. Commands go through pm.exec, and
 * waitFor polls until the engine or the project reflects them. Engine checks read
 * pm.engine.zallatix, whose positionMs lags the command, so a seek is always followed by a wait
 * before the next step depends on it.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.KitTestComponent.Companion.engine
import app.tallelor.kit.KitTestComponent.Companion.exec
import app.tallelor.kit.KitTestComponent.Companion.waitFor
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.WaveformSamplingAudioEngine
import app.tallelor.kit.model.settings.TransportSettings
import app.tallelor.kit.projectManager.commandManager.commands.AddMarkToDefaultMarkSetCommand
import app.tallelor.kit.projectManager.commandManager.commands.DeleteMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.GotoNextMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.MoveMarkCommand
import app.tallelor.kit.projectManager.commandManager.commands.NudgeLoopHandlesCommand
import app.tallelor.kit.projectManager.commandManager.commands.NextStepLoopTrainerCommand
import app.tallelor.kit.projectManager.commandManager.commands.PlayCommand
import app.tallelor.kit.projectManager.commandManager.commands.SaveSelectedRegionCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetLeadInCommand
import app.tallelor.kit.projectManager.commandManager.commands.SeekForwardCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetLoopPositionCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetPlayheadPositionCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetTempoCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetTransposeCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetTuneCommand
import app.tallelor.kit.projectManager.commandManager.commands.ToggleAutoLoopingCommand
import app.tallelor.kit.projectManager.commandManager.commands.ToggleLoopTrainerCommand
import app.tallelor.kit.projectManager.commandManager.commands.ToggleLoopingEnabledCommand
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.get
import app.tallelor.kit.resources.models.Mark
import app.tallelor.kit.resources.models.MarkSet
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeatureJobsTest {
    /**
     * The kit, its project and the loaded manager are created in this order per test instance; pm
     * depends on both.
     */
    private val kit = KitTestComponent()
    private val project = kit.deviceProject("song")
    private val pm = kit.load(project)

    @After
    fun tearDown() = kit.close()

    /**
     * True when the engine's position is within 50 ms either side of time, since the engine lands
     * near the target rather than exactly on it.
     */
    private fun engineAt(time: Time) = abs(pm.engine.zallatix.positionMs - time.milliseconds) < 50

    /** A seek reaches the engine; skip forward moves on from there, in bars by a bar's length (4/4 at 120 bpm: 2 s). */
    @Test
    fun seekAndSkip() {
        pm.exec(SetPlayheadPositionCommand(Time.seconds(4)))
        waitFor { engineAt(Time.seconds(4)) }
        // Only requires a move of more than half a second past 4 s, so the default skip amount is
        // not pinned down here.
        pm.exec(SeekForwardCommand())
        waitFor { pm.engine.zallatix.positionMs > 4_500 }

        // The skip settings are changed before the "bars" project loads; the test relies on that
        // project using bar units of one bar, while pm keeps its earlier seek.
        TransportSettings().run { skipUnits = TransportSettings.SkipUnits.Bars; skipForwardAmount = 1f }
        val bars = kit.load(kit.deviceProject("bars"))
        // The bar length comes from the analysed tempo, so skipping before bpm reads 120 would use
        // another length.
        waitFor { bars.project.settings.soundSettings.bpm.value == 120 }
        bars.exec(SetPlayheadPositionCommand(Time.seconds(4)))
        bars.exec(SeekForwardCommand())
        // 4 s plus one bar of 4 beats at 0.5 s each gives 4_000 + 2_000 = 6_000 ms.
        waitFor { abs(bars.engine.zallatix.positionMs - 6_000) < 50 }
    }

    /** A command given after the project closed fails at once instead of leaving its caller waiting. */
    @Test
    fun commandAfterCloseFails() {
        pm.close()
        // exec gives null for a command the closed manager cannot run, rather than blocking.
        assertEquals(null, pm.exec(PlayCommand()))
    }

    /** A mark added at the playhead is found by goto next, then moved and deleted. */
    @Test
    fun marksAddGotoMoveDelete() {
        pm.exec(SetPlayheadPositionCommand(Time.seconds(3)))
        waitFor { engineAt(Time.seconds(3)) }
        // The mark is taken at the playhead, hence the wait above; exec returns the new mark's
        // URID.
        val mark = pm.exec(AddMarkToDefaultMarkSetCommand()) as URID
        pm.exec(SetPlayheadPositionCommand(Time.seconds(1)))
        waitFor { engineAt(Time.seconds(1)) }
        pm.exec(GotoNextMarkCommand())
        waitFor { engineAt(Time.seconds(3)) }

        val resources = kit.library
        // The mark is re-read from the library before and after the move, so the assertion checks
        // the stored position.
        pm.exec(MoveMarkCommand(runBlocking { resources.get<Mark>(mark) }, Time.seconds(5)))
        assertEquals(Time.seconds(5), runBlocking { resources.get<Mark>(mark) }.position)
        pm.exec(DeleteMarkCommand(mark))
        // The mark's parent URID names the default mark set it was added to.
        val markSet = runBlocking { resources.get<MarkSet>(mark.parent!!) }
        assertTrue(mark !in markSet.marks && mark !in runBlocking { resources.contains(mark) }.let { if (it) listOf(mark) else emptyList() })
    }

    /** A loop A-B with looping on wraps the playing engine (at double tempo); it saves as a region. */
    @Test
    fun loopAtTempoAndSaveAsRegion() {
        // Tempo is given in thousandths: 2000 / 1000 = 2.0 on the engine.
        pm.exec(SetTempoCommand(2000))
        waitFor { pm.engine.zallatix.tempo == 2.0 }
        pm.exec(SetLoopPositionCommand(Time.seconds(1), Time.seconds(2)))
        pm.exec(ToggleLoopingEnabledCommand())
        assertTrue(project.markup.loopingEnabled)
        pm.exec(SetPlayheadPositionCommand(Time.seconds(1)))
        pm.exec(PlayCommand())
        var passedEnd = false
        // passedEnd lives outside the lambda because waitFor re-runs it; the position must first
        // pass 1_900 ms near B and later drop below 1_500 ms, which only a wrap back to A at 1 s
        // explains.
        waitFor { pm.engine.zallatix.positionMs.let { if (it > 1_900) passedEnd = true; passedEnd && it < 1_500 } }

        val region = pm.exec(SaveSelectedRegionCommand()) as URID
        assertEquals(listOf(region), project.markup.regions)
    }

    /** A lead-in past the lead-out point (8 s and 5 s on 10 s) no longer fails the seek: it lands at the lead-in. */
    @Test
    fun seekWithLeadInPastLeadOut() {
        // The duration is known only once the file is read; lead-out is set after that.
        waitFor { project.transport.duration == Time.seconds(10) }
        project.transport.leadOut = Time.seconds(5)
        pm.exec(SetLeadInCommand(Time.seconds(8)))
        pm.exec(SetPlayheadPositionCommand(Time.seconds(2)))
        // The longer timeout allows for the seek landing at the 8 s lead-in instead of the
        // requested 2 s.
        waitFor(10_000) { engineAt(Time.seconds(8)) }
    }

    /** Transpose (semitones) and tune (cents) reach the engine as cents. */
    @Test
    fun pitchTransposeAndTune() {
        pm.exec(SetTransposeCommand(2))
        pm.exec(SetTuneCommand(15))
        // 2 semitones × 100 + 15 cents = 215.
        waitFor { pm.engine.zallatix.pitchShiftCents == 215 }
    }

    /** The loop trainer steps the tempo on the engine. */
    @Test
    fun loopTrainerSteps() {
        pm.exec(SetLoopPositionCommand(Time.seconds(1), Time.seconds(2)))
        pm.exec(ToggleLoopTrainerCommand())
        val runner = project.loopTrainer.runner
        // The runner's value is in thousandths like the tempo command, so the engine must match
        // currentValue / 1000.0.
        waitFor { pm.engine.zallatix.tempo == runner.currentValue / 1000.0 }
        val first = pm.engine.zallatix.tempo
        // Sending as many steps as the trainer's repeat count is expected to move the runner to a
        // different tempo.
        repeat(project.loopTrainer.repeatCount.value) { pm.exec(NextStepLoopTrainerCommand()) }
        waitFor { pm.engine.zallatix.tempo == runner.currentValue / 1000.0 }
        assertTrue(pm.engine.zallatix.tempo != first)
    }

    /** With auto-loop on, marks at the loop handles follow the handles when they are nudged. */
    @Test
    fun autoLoopMarksFollowNudgedHandles() {
        // Each mark is added only after the engine reached its time, since marks are placed at the
        // playhead.
        val marks = listOf(Time.seconds(2), Time.seconds(4)).map {
            pm.exec(SetPlayheadPositionCommand(it))
            waitFor { engineAt(it) }
            pm.exec(AddMarkToDefaultMarkSetCommand()) as URID
        }
        pm.exec(SetLoopPositionCommand(Time.seconds(2), Time.seconds(4)))
        pm.exec(ToggleAutoLoopingCommand())
        assertTrue(project.markup.autoLoopingEnabled)

        // Both handles move by 500 ms: 2_000 → 2_500 and 4_000 → 4_500, and the marks at them
        // follow.
        pm.exec(NudgeLoopHandlesCommand(Time.milliseconds(500)))
        assertEquals(Time.milliseconds(2_500) to Time.milliseconds(4_500), project.markup.currentRegion)
        assertEquals(listOf(Time.milliseconds(2_500), Time.milliseconds(4_500)), marks.map { runBlocking { kit.library.get<Mark>(it) }.position })
    }

    /** The analysis (BPM, waveform) is cached; a second analysis is read back without the file. */
    @Test
    fun songAnalysisIsCached() {
        val settings = project.settings.soundSettings
        // Waits for the waveform and exactly one entry in the analysis cache stored in
        // preferences.
        waitFor { settings.waveform != null && kit.preferences.getStringSet(WaveformSamplingAudioEngine.PREF_CACHE, null)?.size == 1 }
        assertEquals(120, settings.bpm.defaultValue)
        // The 10 s song gives 10 × 150 = 1_500 waveform values, 150 per second.
        assertEquals(10 * 150, settings.waveform!!.size)

        // Clearing the waveform and deleting the file means the second analysis can only succeed
        // from the cache; the error callback rethrows so any failure ends the test.
        settings.waveform = null
        java.io.File(kit.dir, "song.wav").delete()
        pm.engine.analyze(project.primaryTrack) { throw it }
        waitFor { settings.waveform?.size == 10 * 150 }
    }

    /** The loop trainer steps by itself at each pass of the loop while playing. */
    @Test
    fun loopTrainerStepsAtEachLoopPass() {
        // A 300 ms loop gives frequent passes; an index of at least 2 shows two automatic steps.
        pm.exec(SetLoopPositionCommand(Time.seconds(1), Time.milliseconds(1_300)))
        pm.exec(ToggleLoopTrainerCommand())
        pm.exec(SetPlayheadPositionCommand(Time.seconds(1)))
        pm.exec(PlayCommand())
        waitFor { project.loopTrainer.runner.index >= 2 }
    }
}
