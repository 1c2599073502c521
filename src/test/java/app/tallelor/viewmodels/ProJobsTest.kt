/*
 * Covers what a Pro purchase changes on the player page: once with no purchase, and once with a
 * purchase placed in the billing test store before the app starts. The status helper finds the
 * view around the "Get Pro" control in the racks. loopTrainerWall switches to the loop rack,
 * long-presses the loop trainer and returns the subscription wall from the dialog that opens. It
 * leaves that dialog open for the caller to dismiss. After each test the app is closed and the
 * test store is emptied.
 */
package app.tallelor.viewmodels

import android.view.View
import app.tallelor.R
import app.tallelor.billing.view.BillingDialog
import app.tallelor.controls.LoopTrainerDialog
import app.tallelor.controls.SubscriptionWall
import app.tallelor.kit.KitTestComponent.Companion.engine
import app.tallelor.kit.model.settings.PlayerViewSettings
import app.tallelor.kit.projectManager.commandManager.commands.SetTransposeCommand
import app.tallelor.kit.projectManager.commandManager.commands.SetTuneCommand
import app.tallelor.ui.controls.DynamicTabItem
import app.tallelor.ui.jobs.await
import app.tallelor.ui.jobs.awaitValue
import app.tallelor.ui.jobs.closeApp
import app.tallelor.ui.jobs.views
import com.android.billingclient.api.BillingTestStore
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * described throws unless exactly one view has this description, so the control must exist even
 * when hidden; tests check the visibility of its parent.
 */
internal val PlayerApp.status get() = described(racks.root, "Get Pro").parent as View

/** The loop trainer's settings, opened by a long press on its button in the loop rack; returns its subscription wall. */
internal fun PlayerApp.loopTrainerWall(): View {
    // Tab 2 is the loop rack; it is selected before loopRack is read, and the !! throws if the
    // adapter has no loop rack.
    click(views(racks.root).filterIsInstance<DynamicTabItem>()[2])
    val rack = (racks.flexRack.adapter as app.tallelor.fragments.PlayerFragment.FlexRackAdapter).loopRack!!.binding
    assertTrue(rack.loopTrainer.isShown)
    rack.loopTrainer.performLongClick()
    // The lambda yields null until the dialog fragment exists and its window has a decor view; the
    // value that ends the wait is what gets returned.
    val dialog = awaitValue { main.supportFragmentManager.fragments.filterIsInstance<LoopTrainerDialog>().firstOrNull()?.dialog?.window?.decorView }
    // Exactly one wall is expected in the dialog, shown or hidden; callers decide which by
    // checking isShown.
    return views(dialog).filterIsInstance<SubscriptionWall>().single()
}

@RunWith(RobolectricTestRunner::class)
class ProJobsTest {
    @After
    fun close() {
        closeApp()
        // Emptying the store after each test keeps one test's purchase out of the next test.
        BillingTestStore.clearForTest()
    }

    /** A free user sees the Pro rack, which opens billing, and the wall on the loop trainer; the layers menu switches the view. */
    @Test
    fun freeUserPlayer() {
        val ui = PlayerApp()
        ui.open(ui.song("Alpha"))
        assertTrue(ui.status.isShown)
        ui.click(ui.described(ui.racks.root, "Get Pro"))
        // Only the opening of the billing dialog is checked, so it is dismissed straight away.
        awaitValue { ui.main.supportFragmentManager.fragments.filterIsInstance<BillingDialog>().firstOrNull() }.dismiss()
        assertTrue(ui.loopTrainerWall().isShown)
        // The loop trainer's dialog is closed before the player page's layers button is tapped.
        ui.main.supportFragmentManager.fragments.filterIsInstance<LoopTrainerDialog>().single().dismiss()

        ui.click(ui.player.binding.switchLayers)
        // latestPopupWindow is Robolectric's record of the last popup; takeIf keeps the wait going
        // until that popup is showing.
        val layers = awaitValue { shadowOf(ui.context).latestPopupWindow?.takeIf { it.isShowing } }
        layers.contentView.findViewById<View>(R.id.artwork_view).performClick()
        val settings = ui.kit.settings.applicationSettings.playerView
        // Both the stored setting and the shown artwork view are checked, so the choice must reach
        // the settings as well as the page.
        await { settings.layerMode == PlayerViewSettings.Layer.Artwork && ui.player.binding.artworkView.root.isShown }
    }
}

/** Its own class, so that its app start gets a fresh process (a purchase is made before the start). */
@RunWith(RobolectricTestRunner::class)
class ProUserJobsTest {
    @After
    fun close() {
        closeApp()
        BillingTestStore.clearForTest()
    }

    /** With Pro bought, the Pro rack and the loop trainer's wall are gone; the loop trainer turned on and off leaves the engine at the project's pitch. */
    @Test
    fun proUserPlayer() {
        BillingTestStore.addPurchaseForTest(org.robolectric.RuntimeEnvironment.getApplication().packageName, "inapp_pro_otp_v2", "inapp",
            Purchase.PurchaseState.PURCHASED, System.currentTimeMillis(), true, false)
        val ui = PlayerApp()
        ui.open(ui.song("Alpha"))
        // This is polled until hidden rather than asserted once, since the rack is read as soon as
        // the page opens.
        await { !ui.status.isShown }
        assertFalse(ui.loopTrainerWall().isShown)
        ui.main.supportFragmentManager.fragments.filterIsInstance<LoopTrainerDialog>().single().dismiss()

        val pm = ui.kit.projectManager!!
        pm.commandManager.add(SetTransposeCommand(-2))
        pm.commandManager.add(SetTuneCommand(-10))
        // A transpose of -2 semitones and a tune of -10 cents give -2 × 100 - 10 = -210 cents at
        // the engine.
        await { pm.engine.zallatix.pitchShiftCents == -210 }
        // loopTrainerWall has already selected tab 2, so the adapter's loop rack exists when its
        // button is read here.
        val trainer = (ui.racks.flexRack.adapter as app.tallelor.fragments.PlayerFragment.FlexRackAdapter).loopRack!!.binding.loopTrainer
        ui.click(trainer)
        await { ui.project.loopTrainer.enabled }
        ui.click(trainer)
        await { !ui.project.loopTrainer.enabled }
        // This is asserted, not awaited: the pitch must already be back at -210 once the trainer
        // reads as disabled.
        assertEquals(-210, pm.engine.zallatix.pitchShiftCents)
    }
}
