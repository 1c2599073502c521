/*
 * Checks that loading a saved project whose audio file has been deleted fails and leads the user
 * to the missing-file dialog. The test saves a device project, deletes its wav, and starts the
 * load on the main dispatcher so this thread can keep driving the looper. It answers the
 * load-failed alert with its neutral button, which opens the project's info dialog. It then opens
 * the details, taps the file row, and waits for the missing-file dialog that shows the project's
 * text.
 */
package app.tallelor.screens

import android.content.DialogInterface
import android.view.View
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.controls.MissingFileDialog
import app.tallelor.controls.ProjectInfoDialog
import app.tallelor.screens.Screens.dialogs
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A project whose file is gone. */
@RunWith(RobolectricTestRunner::class)
class MissingFileJobsTest {
    @After fun close() = Screens.close()

    /** Its load fails with an error that offers the song's info; there its file opens the missing-file dialog. */
    @Test
    fun missingFileFailsLoadAndExplains() {
        val main = launch()
        val gone = Screens.deviceProject("Gone")
        // The project is registered first and the file is deleted afterwards, so the library holds
        // a track whose path no longer exists.
        File(main.filesDir, "Gone.wav").delete()
        // Launched rather than awaited, because the failure alert must be answered from this
        // thread while the load is still suspended.
        GlobalScope.launch(Dispatchers.Main) { MainComponent.tallelorKit.conductor.loadNow(gone.urid) }
        answerAlert(main.getString(R.string.audioEngine_loadFailedTitle), DialogInterface.BUTTON_NEUTRAL)
        lateinit var info: View
        waitFor(what = "song info") {
            // Only a showing dialog counts, and its decor view is kept for the later lookups.
            dialogs(main.supportFragmentManager).filterIsInstance<ProjectInfoDialog>().firstOrNull { it.dialog?.isShowing == true }
                ?.also { info = it.dialog!!.window!!.decorView } != null
        }
        info.findViewById<View>(R.id.binding_16).performClick() // the details toggle
        waitFor(what = "file row") { info.withText(main.getString(R.string.dialog_missing_file_title)) != null }
        // The wait above ensures the row exists, so the !! here cannot hit a missing row.
        info.withText(main.getString(R.string.dialog_missing_file_title))!!.performClick()
        waitFor(what = "missing-file dialog") {
            dialogs(main.supportFragmentManager).filterIsInstance<MissingFileDialog>()
                .any { it.dialog?.isShowing == true && it.dialog!!.window!!.decorView.withText("Gone - Unknown - Unknown") != null }
        }
    }
}
