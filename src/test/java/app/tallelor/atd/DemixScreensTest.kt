package app.tallelor.atd

import android.content.ContentValues
import android.app.DownloadManager
import android.content.Intent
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
import app.tallelor.R
import app.tallelor.atd.DemixScreensTest.Companion.click
import app.tallelor.atd.DemixScreensTest.Companion.dialog
import app.tallelor.atd.DemixScreensTest.Companion.receivers
import app.tallelor.atd.DemixScreensTest.Companion.root
import app.tallelor.atd.DemixScreensTest.Companion.until
import app.tallelor.atd.DemixScreensTest.Companion.viewModelOf
import app.tallelor.atd.DemixScreensTest.Companion.views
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
import app.tallelor.kit.atd.TallelorDemixService
import app.tallelor.kit.redis.RedisClient
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.screens.Screens
import app.tallelor.ui.jobs.closeApp
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.viewmodels.PlayerApp
import com.android.billingclient.api.BillingTestStore
import com.android.billingclient.api.Purchase
import com.google.android.material.progressindicator.CircularProgressIndicator
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The demix screens as the user reaches them, over the maker stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceDownloads::class])
class DemixScreensTest {
    // Steps slow enough that the status dialog subscribes before the separation ends, as on the real service.
    @get:Rule val maker = LocalMaker(stepMillis = 400)

    @After fun forgetPurchases() = BillingTestStore.clearForTest()

    /** The credit check refuses, buying is offered; with credits the song uploads and its status opens. */
    @Test
    fun createDemixChecksCreditsUploadsAndOpensTheStatus() {
        val main = start()
        val song = deviceSong(main)
        // The device library's track for the file (its urid names the file, as DeviceTrackStore makes it).
        val track = Track("Song", "Artist", "Album").also {
            Resource::class.java.getDeclaredMethod("setUrid", URID::class.java).apply { isAccessible = true }
                .invoke(it, URID(AppScope.DEVICE, Resource.resourceTypeFor(Track::class), Track.encodeIdentifier(song.path)))
        }
        ATDCreateDemixDialog(track).show(main.supportFragmentManager, track.urid.toString())
        val create = dialog(main, ATDCreateDemixDialog::class.java)
        val vm = viewModelOf<ATDCreateDemixViewModel>(create)
        until { vm.creditsLabel == "0" }
        click(root(create), "All Stems")
        val alert = until { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "No Credits" in texts(it.window!!.decorView) } }
        click(alert.window!!.decorView, "Get Credits")
        val purchase = dialog(main, ATDPurchaseDialog::class.java)
        // Buying needs the maker account: signing in shows the packs.
        click(root(purchase), "Sign In with Google")
        val offer = until { viewModelOf<ATDPurchaseViewModel>(purchase).purchaseSmallLabel }
        click(root(purchase), offer)
        until { !purchase.isAdded }
        assertTrue(runBlocking { MainComponent.demixService.fetchExpandedTransactions().getOrThrow() }.isEmpty())

        // The store reports a bought pack; the app registers it with the maker when it refreshes (as on resume).
        BillingTestStore.addPurchaseForTest(main.packageName, ProductSku.INA_ATD_03.productId, "inapp",
            Purchase.PurchaseState.PURCHASED, System.currentTimeMillis(), false, false)
        MainComponent.billingService.refresh()
        until { vm.creditsLabel == "3" }
        click(root(create), "All Stems")
        val status = dialog(main, ATDStatusDialog::class.java)
        until { !create.isAdded }
        val statusVm = viewModelOf<ATDStatusViewModel>(status)
        until { statusVm.status == ATDStatus.State.Completed }
        until { "Completed" in texts(root(status)) }
        assertTrue("Loading…" !in texts(root(status)))
        assertEquals("2", runBlocking { MainComponent.demixService.fetchCredits().getOrThrow().sumOf { it.remaining }.toString() })

        // a long press on its mode shows the demix key; turning the device makes it, the status and a create dialog again in the new activity
        root(status).findViewById<View>(R.id.typeLabel).performLongClick()
        until { status.childFragmentManager.fragments.any { it is ATDStatusDialog.KeyDisplayDialog && it.dialog?.isShowing == true } }
        ATDCreateDemixDialog(track).show(main.supportFragmentManager, "again")
        dialog(main, ATDCreateDemixDialog::class.java)
        assertTrue(Screens.recreated(main).isFinishing)
    }

    companion object {
        /** A song on the device: the file ([write] gives its content) and its MediaStore row. */
        fun deviceSong(main: MainActivity, write: (File) -> File = { KitTestComponent.writeWav(it, 2) }): File {
            val song = write(File(main.filesDir, "song.wav"))
            val uri = main.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put("title", "Song"); put("_display_name", song.name); put("_size", song.length())
                put("mime_type", "audio/x-wav"); put("_data", song.path)
            })!!
            shadowOf(main.contentResolver).registerInputStreamSupplier(uri) { song.inputStream() }
            return song
        }

        fun start(): MainActivity = StartApp().launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(RuntimeEnvironment.getApplication().packageName))

        fun <T> until(timeout: Long = 20_000, value: () -> T?): T {
            val deadline = System.currentTimeMillis() + timeout
            while (true) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                (runCatching(value).getOrNull())?.takeIf { it != false }?.let { return it }
                check(System.currentTimeMillis() < deadline) { "condition not met in $timeout ms" }
                Thread.sleep(10)
            }
        }

        fun <T : DialogFragment> dialog(activity: FragmentActivity, type: Class<T>): T =
            until { activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull()?.takeIf { it.dialog?.isShowing == true } }

        fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

        /** Clicks the last shown view with [text] (a submit button comes after the options of the same name). */
        fun click(root: View, text: String) {
            var view: View = until { views(root).lastOrNull { it is TextView && it.isShown && it.text.toString() == text } }
            while (!view.isClickable) view = view.parent as View
            view.performClick()
        }

        /** The app's live receivers of demix statuses (the status dialog's and the player's monitor's share one Redis client). */
        @Suppress("UNCHECKED_CAST")
        fun receivers(): Int {
            val redis = TallelorDemixService::class.java.getDeclaredField("redis").apply { isAccessible = true }.get(MainComponent.demixService)
            return (RedisClient::class.java.getDeclaredField("channels").apply { isAccessible = true }.get(redis) as Map<String, List<*>>).values.sumOf { it.size }
        }

        fun root(dialog: DialogFragment): View = dialog.dialog!!.window!!.decorView

        fun texts(root: View) = views(root).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

        @Suppress("UNCHECKED_CAST")
        fun <T> viewModelOf(dialog: DialogFragment): T {
            val binding = dialog.javaClass.getDeclaredField("binding").apply { isAccessible = true }.get(dialog)
            return binding.javaClass.getMethod("getViewModel").invoke(binding) as T
        }
    }
}

/** A demix made from the player's layers menu shows on the player's indicator while the maker separates it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DemixPlayerTest {
    @get:Rule val maker = LocalMaker()

    @After fun close() {
        closeApp()
        BillingTestStore.clearForTest()
    }

    @Test
    fun theNewDemixShowsOnThePlayer() {
        maker.server.hold()
        val ui = maker.startWithPurchase(ProductSku.INA_ATD_03) { PlayerApp() }
        ui.open(ui.song("Song", 2))
        ui.click(ui.player.binding.switchLayers)
        until { shadowOf(ui.context).latestPopupWindow?.takeIf { it.isShowing } }.contentView.findViewById<View>(R.id.demixButton).performClick()
        val create = dialog(ui.main, ATDCreateDemixDialog::class.java)
        until { viewModelOf<ATDCreateDemixViewModel>(create).creditsLabel == "3" }
        click(root(create), "All Stems")
        val status = viewModelOf<ATDStatusViewModel>(dialog(ui.main, ATDStatusDialog::class.java))
        val indicator = views(ui.player.binding.root).filterIsInstance<CircularProgressIndicator>().single()
        // It spins while waiting, shows the percent while processing and goes when done (the maker moves on when told).
        until { status.status == ATDStatus.State.Queued && indicator.isShown && indicator.isIndeterminate && receivers() == 2 }
        maker.server.step(3)
        until { status.status == ATDStatus.State.Processing && indicator.isShown && indicator.progress == 50 && !indicator.isIndeterminate }
        maker.server.step(2)
        until { status.status == ATDStatus.State.Completed && indicator.visibility == View.GONE }
    }
}
