package app.tallelor.atd

import app.tallelor.atd.DemixScreensTest.Companion.click
import app.tallelor.atd.DemixScreensTest.Companion.deviceSong
import app.tallelor.atd.DemixScreensTest.Companion.dialog
import app.tallelor.atd.DemixScreensTest.Companion.root
import app.tallelor.atd.DemixScreensTest.Companion.texts
import app.tallelor.atd.DemixScreensTest.Companion.until
import app.tallelor.atd.DemixScreensTest.Companion.viewModelOf
import app.tallelor.atd.DemixScreensTest.Companion.views

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.app.DownloadManager
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.MediaStore
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.tallelor.MainActivity
import app.tallelor.MainComponent
import app.tallelor.StartApp
import app.tallelor.atd.view.ATDMyDemixDialog
import app.tallelor.atd.viewModel.ATDMyDemixesViewModel
import app.tallelor.atd.view.ATDCreateDemixDialog
import app.tallelor.atd.view.ATDPurchaseDialog
import app.tallelor.atd.view.ATDStatusDialog
import app.tallelor.atd.viewModel.ATDCreateDemixViewModel
import app.tallelor.atd.viewModel.ATDPurchaseViewModel
import app.tallelor.atd.viewModel.ATDStatusViewModel
import app.tallelor.billing.model.ProductSku
import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.atd.ATDStatus
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import com.android.billingclient.api.BillingTestStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The demix results as the user reaches them (one app start per class: the app keeps static state). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDownloads::class])
class DemixResultsTest {
    @get:Rule val maker = LocalMaker(stepMillis = 400)

    @After fun forgetPurchases() = BillingTestStore.clearForTest()

    /** #59, #55, #56, #51: a pack bought before the start is registered; the stems download, become a project, and the list shows the demix. */
    @Test
    fun stemsDownloadIntoAProjectAndTheListShowsTheDemix() {
        val main = maker.startWithPurchase(ProductSku.INA_ATD_03)
        val song = MainComponent.fileProvider.fromFile(deviceSong(main))!!
        val transaction = runBlocking {
            MainComponent.demixService.createTransaction(song, ATDStatus.Mode.Full).getOrThrow()
                .also { MainComponent.demixService.uploadFile(main, song, it).getOrThrow() }
        }
        val status = dialog(main, ATDStatusDialog::class.java)
        val vm = viewModelOf<ATDStatusViewModel>(status)
        until { vm.status == ATDStatus.State.Completed && vm.showDownloadButton }
        click(root(status), "Download")
        val id = until { DeviceDownloads.finishAll(MainComponent.manager.downloadManager).singleOrNull() }
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        until { vm.downloadComplete }
        click(root(status), "Create Project")
        val project = until { MainComponent.tallelorKit.conductor.projectManager?.project }
        assertEquals(transaction.id, project.associatedDemixID)
        assertEquals(4, project.tracks.size)
        until { !status.isAdded }

        views(main.window.decorView).filterIsInstance<DrawerLayout>().first().openDrawer(GravityCompat.START, false)
        click(main.window.decorView, "Demix")
        val list = dialog(main, ATDMyDemixDialog::class.java)
        until { viewModelOf<ATDMyDemixesViewModel>(list).visualState == ATDMyDemixesViewModel.State.HasHistory }
        until { "song" in texts(root(list)) }
    }
}
