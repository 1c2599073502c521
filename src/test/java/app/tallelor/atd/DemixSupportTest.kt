/*
 * Makes a demix of an empty song through the maker and follows its failure in the status dialog,
 * from upload through two retries to a support request. The transaction is created directly on the
 * demix service without an upload, the status dialog is shown for it, and each step waits on the
 * dialog's view model. attempt reads the view model's private state to count the retries.
 */
package app.tallelor.atd

import app.tallelor.MainComponent
import app.tallelor.atd.DemixScreensTest.Companion.click
import app.tallelor.atd.DemixScreensTest.Companion.deviceSong
import app.tallelor.atd.DemixScreensTest.Companion.dialog
import app.tallelor.atd.DemixScreensTest.Companion.receivers
import app.tallelor.atd.DemixScreensTest.Companion.root
import app.tallelor.atd.DemixScreensTest.Companion.until
import app.tallelor.atd.DemixScreensTest.Companion.viewModelOf
import app.tallelor.atd.view.ATDStatusDialog
import app.tallelor.atd.viewModel.ATDStatusViewModel
import app.tallelor.billing.model.ProductSku
import app.tallelor.kit.atd.ATDStatus
import com.android.billingclient.api.BillingTestStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.support.request.RequestActivity

/** A demix whose separation fails, as the user meets it in its status dialog. */
@RunWith(RobolectricTestRunner::class)
class DemixSupportTest {
    // Steps slow enough that the status dialog subscribes before the separation ends, as on the real service.
    @get:Rule val maker = LocalMaker(stepMillis = 400)

    @After fun forgetPurchases() = BillingTestStore.clearForTest()

    /**
     * Reads the view model's private state field; it is null while no status has arrived, and
     * attempt is null then too.
     */
    private fun attempt(vm: ATDStatusViewModel) =
        (ATDStatusViewModel::class.java.getDeclaredField("state").apply { isAccessible = true }.get(vm) as ATDStatus?)?.attempt

    /** The song is uploaded from the status; being empty it fails, is retried while attempts are left, then support is asked about it. */
    @Test
    fun aFailedDemixIsRetriedThenReportedToSupport() {
        // The store reports INA_ATD_03 before the start, so the account has credits for this
        // demix.
        val main = maker.startWithPurchase(ProductSku.INA_ATD_03)
        // A zero-byte file makes the separation fail; fromFile turns it into the value
        // createTransaction takes, asserted non-null.
        val empty = MainComponent.fileProvider.fromFile(deviceSong(main) { it.apply { writeBytes(ByteArray(0)) } })!!
        val transaction = runBlocking { MainComponent.demixService.createTransaction(empty, ATDStatus.Mode.Full).getOrThrow() }
        // Not uploaded yet (as when the app stopped first): its status offers the upload, which finds the song on the device.
        ATDStatusDialog().showDialog(main.supportFragmentManager, null, MainComponent.demixService, transaction)
        val status = dialog(main, ATDStatusDialog::class.java)
        val vm = viewModelOf<ATDStatusViewModel>(status)
        // Its live status is received before the upload starts the separation.
        until { vm.status == ATDStatus.State.Created && receivers() == 1 }
        click(root(status), "Upload")
        // Failures 1 and 2 each offer Retry with the attempt count equal to n; waiting on the
        // count keeps a stale Retry from being clicked twice.
        for (n in 1..2) {
            until { vm.showRetry && attempt(vm) == n }
            click(root(status), "Retry")
        }
        // After the third failure no retry is left, so only Contact Us is offered.
        until { vm.showContactUs && !vm.showRetry }
        click(root(status), "Contact Us")
        // generateSequence drains the started activities until none is left and picks the support
        // request; until repeats this if the request has not started yet, and any non-matching
        // intents drained on the way are lost.
        val request = until { generateSequence { shadowOf(main.application).nextStartedActivity }
            .firstOrNull { it.component?.className == RequestActivity::class.java.name } }
        assertEquals("Demix ${transaction.id}", request.getStringExtra("zendesk.support.request.SUBJECT"))
        // The first file attached is the path of the transaction's download location.
        assertEquals(MainComponent.demixService.downloadLocationFor(transaction).path,
            request.getStringArrayExtra("zendesk.support.request.FILES")!!.first())
    }
}
