/*
 * Starts the app with a demix pack bought and creates a Drums demix for a device song through the
 * service. It then walks the UI: drawer, Demix list, the song's row, its status dialog, Cancel
 * Demix and the confirming Delete. Afterwards the service must list that one demix as Cancelled,
 * and the list dialog must still be showing.
 */
package app.tallelor.atd

import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.atd.DemixScreensTest.Companion.click
import app.tallelor.atd.DemixScreensTest.Companion.deviceSong
import app.tallelor.atd.DemixScreensTest.Companion.dialog
import app.tallelor.atd.DemixScreensTest.Companion.root
import app.tallelor.atd.DemixScreensTest.Companion.texts
import app.tallelor.atd.DemixScreensTest.Companion.until
import app.tallelor.atd.DemixScreensTest.Companion.viewModelOf
import app.tallelor.atd.DemixScreensTest.Companion.views
import app.tallelor.atd.view.ATDMyDemixDialog
import app.tallelor.atd.view.ATDStatusDialog
import app.tallelor.atd.viewModel.ATDStatusViewModel
import app.tallelor.billing.model.ProductSku
import app.tallelor.kit.atd.ATDStatus
import app.tallelor.kit.atd.TransactionState
import com.android.billingclient.api.BillingTestStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** A demix opened from the list is cancelled from its status dialog, after the user confirms. */
@RunWith(RobolectricTestRunner::class)
class DemixCancelTest {
    @get:Rule val maker = LocalMaker()

    /**
     * Clears the store's purchases so that the next test does not start with this one's pack.
     */
    @After fun forgetPurchases() = BillingTestStore.clearForTest()

    @Test
    fun aDemixOpenedFromTheListIsCancelled() {
        val main = maker.startWithPurchase(ProductSku.INA_ATD_03)
        val song = MainComponent.fileProvider.fromFile(deviceSong(main))!!
        // Made through the service rather than the UI, so the list has exactly one entry to find.
        val transaction = runBlocking { MainComponent.demixService.createTransaction(song, ATDStatus.Mode.Drums).getOrThrow() }

        // Opened without animation, so the Demix item can be clicked at once.
        views(main.window.decorView).filterIsInstance<DrawerLayout>().first().openDrawer(GravityCompat.START, false)
        click(main.window.decorView, "Demix")
        val list = dialog(main, ATDMyDemixDialog::class.java)
        // The row's touch area lies over its texts.
        var row = until { views(root(list)).lastOrNull { it is TextView && it.isShown && it.text == "song" } }
        // Climbs from the title until an ancestor holds the clickRegion view.
        while (row.findViewById<View>(R.id.clickRegion) == null) row = row.parent as View
        row.findViewById<View>(R.id.clickRegion).performClick()
        val status = dialog(main, ATDStatusDialog::class.java)
        // Waits until the dialog has loaded the Created status before cancelling.
        until { viewModelOf<ATDStatusViewModel>(status).status == ATDStatus.State.Created }
        click(root(status), "Cancel Demix")
        // The confirmation is picked out among the shown dialogs by its Delete text.
        val confirm = until { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "Delete" in texts(it.window!!.decorView) } }
        click(confirm.window!!.decorView, "Delete")
        // The status dialog closes once the cancel is done.
        until { !status.isAdded }
        val listed = runBlocking { MainComponent.demixService.fetchExpandedTransactions().getOrThrow() }.single()
        assertEquals(transaction.id, listed.id)
        assertEquals(TransactionState.Cancelled, listed.state)
        until { list.isAdded && list.dialog!!.isShowing }
    }
}
