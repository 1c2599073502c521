/*
 * Runs one launcher start with a Pro purchase in the billing test store, opens the settings dialog
 * from the drawer, and checks that each section writes through to the kit's settings or starts the
 * expected action. The sections run in order within one test, so later steps rely on state that
 * earlier ones left, such as debugging being allowed and Pro being known before the backup step.
 * The billing store is cleared after the test so the purchase does not carry into another one.
 */
package app.tallelor.ui.jobs

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import org.robolectric.RuntimeEnvironment
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.fragments.SettingsDebugFragment
import app.tallelor.fragments.SettingsDialog
import app.tallelor.kit.DebugSettings
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.kit.util.Chords
import java.io.File
import android.app.AlertDialog
import android.widget.ListView
import app.tallelor.fragments.settings.ManageBackupsDialog
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.android.billingclient.api.BillingTestStore
import com.android.billingclient.api.Purchase
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen, reached from the drawer, in one start. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    /**
     * A getter, so every read goes through MainComponent to the settings of the current start and
     * never to a value taken before the app launched.
     */
    private val settings get() = MainComponent.tallelorKit.settings

    @Test
    fun settingsTakeEffect() {
        // saving, and so the backups made after each save, needs Pro
        BillingTestStore.addPurchaseForTest(RuntimeEnvironment.getApplication().packageName, "inapp_pro_otp_v2", "inapp",
            Purchase.PurchaseState.PURCHASED, System.currentTimeMillis(), true, false)
        // The purchase is added before the start so the app can see it once billing is queried.
        val main = startMain()
        main.window.decorView.withText("Settings").performClick()
        val dialog = awaitValue { main.supportFragmentManager.fragments.filterIsInstance<SettingsDialog>().firstOrNull()?.dialog?.window?.decorView }
        // Selects by position in the spinner's list. The expected enum for each position is fixed
        // by the asserts below; for example, theme position 2 is DARK.
        fun pick(id: Int, position: Int) = dialog.findViewById<Spinner>(id).setSelection(position)

        // appearance: each spinner stores its enum; a new theme says when it applies
        pick(R.id.themeSelection, 2)
        pick(R.id.deviceSleepSelection, 2)
        pick(R.id.sectionOverlaySelection, 1)
        pick(R.id.chordLabelsSection, 1)
        // The last pick is awaited first; the other three are then asserted directly.
        await { settings.applicationSettings.chordLabels == Chords.Type.Sharps }
        assertEquals(ApplicationSettings.Theme.DARK, settings.applicationSettings.theme)
        assertEquals(ApplicationSettings.DeviceSleep.NEVER, settings.applicationSettings.deviceSleep)
        assertEquals(ApplicationSettings.SectionOverlay.LINE, settings.applicationSettings.sectionOverlay)
        await { "The theme changes when the app restarts." in texts(dialog) }

        // playback: the switches and the repeat spinner store the playback settings
        val pauseAtEnd = settings.conductorPlaybackSettings.transitionPause
        dialog.withText("Pause at the end of each song").performClick()
        dialog.withText("Remember the position in each song").performClick()
        pick(R.id.queueRepeatSelection, 2)
        await { settings.conductorPlaybackSettings.repeatState == PlaybackSettings.Repeat.One }
        assertEquals(!pauseAtEnd, settings.conductorPlaybackSettings.transitionPause)

        // about: the install id goes to the clipboard, the log to the document the user picks
        dialog.findViewById<View>(R.id.installIdCopyButton).performClick()
        await { clipboardText() == MainComponent.manager.uniqueDeviceId }
        dialog.withText("Export Log").performClick()
        // Export asks for a document through an activity started for a result. The test answers
        // with a Uri for a file it created, as a document picker would, and waits until the log is
        // written there.
        val create = awaitValue { shadowOf(main).nextStartedActivityForResult?.takeIf { it.intent.action == Intent.ACTION_CREATE_DOCUMENT } }
        val log = File(main.cacheDir, "exported.txt").apply { createNewFile() }
        shadowOf(main).receiveResult(create.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(log)))
        await { log.length() > 0 }

        // experimental: turning Spotify off removes its browser tab at once, and back on
        val tabs = main.window.decorView
        dialog.withText("Spotify").performClick()
        // shownTexts counts only views that are shown, so a tab that is still in the tree but
        // hidden counts as removed.
        await { !settings.experimentalSettings.spotifyEnabled && "Spotify" !in shownTexts(tabs) }
        dialog.withText("Spotify").performClick()
        await { "Spotify" in shownTexts(tabs) }

        // help button opens the localised settings help page
        dialog.findViewById<View>(R.id.helpButton).performClick()
        val help = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals(main.getString(R.string.url_help_settings), help.dataString)

        // debug settings stay out of reach unless debugging is allowed
        assertFalse(dialog.withText("Debug Settings").isShown)
        dialog.withText("Debug Settings").performClick()
        // Idling the looper lets any fragment transaction the click queued run, so the absence of
        // the fragment below means something.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.none { it is SettingsDebugFragment })
        // allowDebug is set through reflection on the kit's debug settings. After that, the same
        // button opens the debug fragment.
        DebugSettings::class.java.getDeclaredField("allowDebug").apply { isAccessible = true }.setBoolean(MainComponent.debugSettings, true)
        dialog.withText("Debug Settings").performClick()
        // Captured before the toggle so the wait below detects a change in either direction.
        val staging = MainComponent.debugSettings.atdTargetStaging
        val debug = awaitValue { main.supportFragmentManager.fragments.filterIsInstance<SettingsDebugFragment>().firstOrNull()?.view }
        debug.withText("Use staging demix service").performClick()
        await { MainComponent.debugSettings.atdTargetStaging != staging }

        // manage backups: a backup restores the library it was made of, and can be deleted
        val library = MainComponent.resourceManager.getProvider(TallelorLibrary::class, AppScope.TALLELOR)
        fun names() = runBlocking { library.getAll(Project::class).map { it.projectName } }
        // once Pro is known, a save of the (still empty) library makes the first backup
        await { MainComponent.billingService.hasProUnlocked.value }
        GlobalScope.launch { library.save() }
        await { runBlocking { MainComponent.backupManager.getShortBackups() }.isNotEmpty() }
        // Registered after the backup exists, so restoring that backup must remove this project
        // again.
        runBlocking { library.register(Project("Scales", "Scales", null, null, listOf(URID(AppScope.DEVICE, "track", Track.encodeIdentifier("/sdcard/s.wav")))), null) }
        assertEquals(listOf("Scales"), names())

        dialog.withText("Manage Backups").performClick()
        val backups = awaitValue { main.supportFragmentManager.fragments.filterIsInstance<ManageBackupsDialog>().firstOrNull()?.view }
        // Waits until the list shows exactly the one backup made above, then uses its row.
        val row = awaitValue { backups.findViewById<ListView>(R.id.shortBackups).takeIf { it.childCount == 1 }?.getChildAt(0) }
        row.findViewById<View>(R.id.restoreButton).performClick()
        // Restore asks for confirmation in an alert dialog. The latest showing dialog is awaited
        // and its positive button pressed.
        awaitValue { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { names().isEmpty() }

        // The same row view is used for delete. Afterwards the list must have no rows and the
        // manager no short backups.
        row.findViewById<View>(R.id.deleteButton).performClick()
        awaitValue { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { backups.findViewById<ListView>(R.id.shortBackups).childCount == 0 }
        assertTrue(runBlocking { MainComponent.backupManager.getShortBackups() }.isEmpty())
    }

    @After
    fun close() {
        closeApp()
        // The purchase added at the start is removed so later tests begin without Pro.
        BillingTestStore.clearForTest()
    }

    private fun clipboardText() = RuntimeEnvironment.getApplication()
        .getSystemService(ClipboardManager::class.java).primaryClip?.getItemAt(0)?.text?.toString()

    private fun shownTexts(view: View) = views(view).filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }
}
