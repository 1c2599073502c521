/*
 * Runs the whole app start under Robolectric and follows it as a user would, and it also serves as
 * a helper that other tests construct to launch and close the app. launch sets up the media
 * provider, starts the first activity and then loops. On each turn it idles the main looper,
 * starts whatever activity the app asked for, pages through dialogs and answers alerts, and it
 * stops once MainActivity is up and the splash is gone. controllers keeps every started activity
 * in start order, and grant, close and the loop all read it.
 */
package app.tallelor

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.tallelor.kit.messaging.Severity
import app.tallelor.messaging.MessageLog
import app.tallelor.ui.controls.ProgressButton
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import standin.MediaStoreStandIn

/** Installed just now, as on a device (Robolectric's package says 1970, which lets the review prompt cover the screens). */
fun installedJustNow() = RuntimeEnvironment.getApplication().let { app ->
    shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).apply { firstInstallTime = System.currentTimeMillis(); lastUpdateTime = firstInstallTime }
}

/**
 * The start command (README): the app as Android starts it, under Robolectric. MainApplication
 * comes from the manifest, SplashActivity from a MAIN/LAUNCHER intent, or from a VIEW intent for
 * the file named by -Dtallelor.file (open with). The device's media store is MediaStoreStandIn,
 * holding the WAV files of the folder named by -Dtallelor.music (none without it). The user's part
 * is played as a user would: the runtime permissions are granted and the first-run on-boarding is
 * paged through with its Next button. Activities that the app starts are started in turn, until
 * MainActivity is resumed and the main looper is idle; then the visible texts are printed and the
 * screen is written to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
class StartApp {
    private val application: Application = RuntimeEnvironment.getApplication()
    /**
     * Every activity started so far, oldest first; grant asks only the newest one, and launch
     * scans all of them on each turn.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()

    @Test
    fun start() {
        val log = MessageLog(Severity.Info, true).also { MainComponent.messageService.registerMessageHandler(it) }
        installedJustNow()
        val main = launch(startIntent())
        println("== messages, newest first:")
        log.items.forEach { println("  $it") }
        idle()
        println("== screen: ${main.javaClass.simpleName}")
        visibleTexts(main.window.decorView).forEach { println("  $it") }
        val view = main.window.decorView
        // A bitmap needs a positive size, so a view that was never laid out still yields a 1 by 1
        // image instead of an exception.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== written: target/screen.png")
    }

    fun startIntent(): Intent {
        val file = System.getProperty("tallelor.file")?.takeIf { it.isNotEmpty() }
        val intent = if (file == null) Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        else {
            // What the device's decoder reports for the file, which Robolectric's retriever does not read.
            val uri = Uri.fromFile(File(file).absoluteFile)
            // The extension is lowercased before lookup, so Song.MP3 gives audio/mpeg, while an
            // unlisted one such as flac falls back to audio/x-wav.
            val type = mapOf("wav" to "audio/x-wav", "mp3" to "audio/mpeg", "m4a" to "audio/mp4", "aiff" to "audio/x-aiff")[file.substringAfterLast('.').lowercase()] ?: "audio/x-wav"
            // Registered for the same data source the app will open, so the retriever reports this
            // type for the file.
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(application, uri), MediaMetadataRetriever.METADATA_KEY_MIMETYPE, type)
            Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
        }
        return intent.setPackage(application.packageName)
    }

    /** Starts the activity that [intent] resolves to and follows the app until MainActivity is resumed. */
    fun launch(intent: Intent, timeout: Duration = Duration.ofSeconds(180)): MainActivity {
        // Set up anew on every launch and filled before the first activity starts, so the app's
        // first media query already sees the scanned files.
        val media = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        System.getProperty("tallelor.music")?.takeIf { it.isNotEmpty() }?.let { media.scan(File(it)) }
        start(intent)
        // The 180-second default is measured in wall time, while each turn spends about a second
        // of looper time in idle.
        val deadline = System.nanoTime() + timeout.toNanos()
        while (System.nanoTime() < deadline) {
            idle()
            // Takes at most one started activity per turn; further queued starts are picked up on
            // later turns.
            shadowOf(application).nextStartedActivity?.let { start(it) }
            controllers.map { it.get() }.filterIsInstance<FragmentActivity>().forEach { pageThroughDialogs(it) }
            answerAlert()
            val main = controllers.map { it.get() }.filterIsInstance<MainActivity>().firstOrNull()
            // Done only when no SplashActivity is still running, so a splash that has started
            // MainActivity but has not finished keeps the loop going.
            val splashDone = controllers.none { it.get() is SplashActivity && !it.get().isFinishing }
            if (main != null && splashDone) return main.also { idle() }
        }
        controllers.forEach { println("== ${it.get().javaClass.simpleName}: ${visibleTexts(it.get().window.decorView)}") }
        error("MainActivity was not reached in $timeout; activities: ${controllers.map { it.get() }}")
    }

    /** Closes the started activities, as leaving the app does, so nothing of theirs runs in a later test. */
    fun close() {
        // Reversed so that the newest activity goes first, as backing out would; activities the
        // app already destroyed are skipped.
        controllers.asReversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        idle()
    }

    private fun start(intent: Intent) {
        // An explicit component wins, and otherwise the intent is resolved; an intent that
        // resolves to no activity, such as the system's permission request, goes to grant instead.
        val name = intent.component?.className ?: application.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: return grant(intent)
        val type = Class.forName(name).asSubclass(Activity::class.java)
        println("== starting ${type.simpleName} (${intent.action ?: ""} ${intent.data ?: ""})")
        controllers += Robolectric.buildActivity(type, intent).setup()
    }

    /** Answers the system's permission request as a user who allows all of it. */
    private fun grant(intent: Intent) {
        val activity = controllers.last().get()
        // With no request there, the intent left the app, and it is only printed.
        val request = shadowOf(activity).lastRequestedPermission ?: return println("== outside the app: $intent")
        println("== allowing ${request.requestedPermissions.joinToString()}")
        // Granting in the shadow first means a later permission check also reports granted when
        // the result callback looks again.
        shadowOf(application).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_GRANTED })
    }

    /** Answers a shown question with its positive button, as a user who goes on does. */
    private fun answerAlert() {
        // Only the most recent alert is looked at, and only while it is showing, so an alert that
        // was already answered is not clicked again.
        val alert = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } ?: return
        val button = alert.getButton(AlertDialog.BUTTON_POSITIVE) ?: return
        println("== answering \"${shadowOf(alert).title}\" with \"${button.text}\"")
        button.performClick()
    }

    /** Pages through a shown on-boarding dialog with its Next button, as a first-time user does. */
    private fun pageThroughDialogs(activity: FragmentActivity) {
        // Each shown DialogFragment gets one click per turn, so a dialog with several pages
        // advances one page each time launch loops.
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach { dialog ->
            val root = dialog.dialog?.window?.decorView ?: return@forEach
            find(root, ProgressButton::class.java)?.takeIf { it.isShown }?.performClick()
        }
    }

    private fun idle() {
        // 20 steps of 50 ms advance the main looper by one second, and the 5 ms sleeps give
        // background threads real time to post back.
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    /**
     * Depth first: the view itself is tested before its children, and the first match in child
     * order wins.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    private fun visibleTexts(view: View): List<String> = when {
        // A hidden view hides its whole subtree, so a shown child of a gone parent is not listed.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
