/*
 * Checks when the review prompt may appear. The package's last update time is rewritten through
 * the package-manager shadow, and the review manager reads that time. A launch one minute after an
 * update shows no prompt. Set eight days back, tryPromptUser shows it, and it is dismissed. A
 * second try right afterwards returns false and shows nothing. Each try runs as an async job on
 * Main so this thread can answer the alert and poll for completion.
 */
package app.tallelor.screens

import android.content.DialogInterface
import app.tallelor.MainComponent
import app.tallelor.R
import com.android.billingclient.api.BillingTestStore
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The review prompt's timing. */
@RunWith(RobolectricTestRunner::class)
class ReviewJobsTest {
    /**
     * The billing store is cleared as well, so no test state from it carries over.
     */
    @After fun close() {
        Screens.close()
        BillingTestStore.clearForTest()
    }

    /** No review prompt soon after an update; after a week it asks, and a dismissal starts the cooldown. */
    @Test
    fun reviewPromptWaitsAndCoolsDown() {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        // One minute before now, well inside the wait after an update.
        info.lastUpdateTime = System.currentTimeMillis() - 60_000
        launch()
        val review = MainComponent.reviewManager
        // Three rounds of idle give startup work the time to raise a prompt if it would.
        Screens.idle(); Screens.idle(); Screens.idle()
        fun prompt() = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
            .any { it.isShowing && shadowOf(it).title.toString() == app.getString(R.string.review_request_prompt_title) }
        assertFalse(prompt())

        // 8 × 24 × 3600 × 1000 = 691,200,000 ms, eight days before now.
        info.lastUpdateTime = System.currentTimeMillis() - 8L * 24 * 3600 * 1000
        val asked = GlobalScope.async(Dispatchers.Main) { review.tryPromptUser() }
        answerAlert(app.getString(R.string.review_request_prompt_title), DialogInterface.BUTTON_NEGATIVE)
        waitFor(what = "answered") { asked.isCompleted }
        // A dismissal counts as not reviewed, so the first try returns false.
        assertFalse(asked.getCompleted())
        val again = GlobalScope.async(Dispatchers.Main) { review.tryPromptUser() }
        waitFor(what = "second try") { again.isCompleted }
        // Right after the dismissal the cooldown applies, so the second try also returns false and
        // raises no alert.
        assertFalse(again.getCompleted())
        assertFalse(prompt())
    }
}
