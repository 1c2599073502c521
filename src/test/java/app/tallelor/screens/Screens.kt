package app.tallelor.screens

import android.app.Instrumentation
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.tallelor.MainActivity
import app.tallelor.MainComponent
import app.tallelor.StartApp
import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import java.io.File
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/** Shared steps of the screen tests: start the app as StartApp does, find what the user sees, tap it. */
object Screens {
    private var main: MainActivity? = null

    private var started: StartApp? = null

    fun launch(): MainActivity = StartApp().also { started = it }.launch(
        Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().packageName))
        .also { main = it }

    /** Ends the started activities as Android does when the task goes, so none runs on into the next test. */
    fun close() {
        val start = started ?: return
        started = null
        main = null
        @Suppress("UNCHECKED_CAST")
        val controllers = StartApp::class.java.getDeclaredField("controllers").apply { isAccessible = true }.get(start) as List<ActivityController<*>>
        controllers.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The MainActivity that Android makes from [main]'s saved state on a rotation or after the
     * process went: its fragments are made again by their no-argument constructors, then it
     * restarts from the splash and finishes. [main] goes on as before.
     */
    fun recreated(main: MainActivity): MainActivity {
        val state = Bundle().also { Instrumentation().callActivityOnSaveInstanceState(main, it) }
        main.onStateNotSaved()
        return Robolectric.buildActivity(MainActivity::class.java, main.intent).create(state).destroy().get()
    }

    /** Draws the screen once, as the display does each frame (a drawer or scroller moves on in computeScroll). */
    private fun frame() = main?.let { activity -> canvas.let { c -> roots(activity).forEach { it.draw(c) } } }
    private val canvas get() = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))

    fun waitFor(timeoutMs: Long = 60_000, what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            frame()
            Thread.sleep(10)
        }
    }

    /** A saved project with one device track (a short wav in the app's files). */
    fun deviceProject(name: String, artist: String? = null, into: TallelorLibrary = library()): Project = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val wav = KitTestComponent.writeWav(File(app.filesDir, "$name.wav"), 2)
        val track = URID(AppScope.DEVICE, "track", Track.encodeIdentifier(wav.absolutePath))
        into.register(Project(name, name, artist, null, listOf(track)), null)
    }

    fun library() = MainComponent.resourceManager.getProvider<TallelorLibrary>()

    fun projectNames() = runBlocking { library().getAll(Project::class).map { it.projectName }.toSet() }

    /** All views under [root] (MultiSelectItem lists its content's children first, so a set). */
    fun views(root: View): Set<View> = LinkedHashSet<View>().also { collect(root, it) }
    private fun collect(view: View, into: MutableSet<View>) {
        if (!into.add(view)) return
        if (view is ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it), into) }
    }

    fun roots(activity: MainActivity): List<View> = listOf(activity.window.decorView) +
        dialogs(activity.supportFragmentManager).mapNotNull { it.dialog?.window?.decorView }

    fun dialogs(fm: FragmentManager): List<DialogFragment> = fm.fragments.flatMap {
        (if (it is DialogFragment) listOf(it) else emptyList()) + (if (it.isAdded) dialogs(it.childFragmentManager) else emptyList())
    }

    fun shownText(activity: MainActivity, text: String): TextView? = roots(activity).flatMap { views(it) }
        .filterIsInstance<TextView>().lastOrNull { it.isShown && it.text.toString().equals(text, ignoreCase = true) }

    /** Waits until [text] is shown on screen (window or a dialog) and taps it. */
    fun tap(activity: MainActivity, text: String) {
        waitFor(what = "'$text' shown") { shownText(activity, text) != null }
        check(shownText(activity, text)!!.performClick()) { "'$text' did not take the click" }
        idle()
    }

    fun texts(activity: MainActivity): List<String> = roots(activity).flatMap { views(it) }
        .filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.map { it.text.toString() }

    fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); frame(); Thread.sleep(5) }
}

/** Taps [view] as a finger does (app bar buttons act on touch, not on performClick). */
fun touch(view: View, holdMs: Long = 50) {
    val t = android.os.SystemClock.uptimeMillis()
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
    if (holdMs > 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
    view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + holdMs, android.view.MotionEvent.ACTION_UP, 5f, 5f, 0))
    Screens.idle()
}

inline fun <reified T : View> View.find(): List<T> = Screens.views(this).filterIsInstance<T>()

/** The shown view under this one whose text is [text]. */
fun View.withText(text: String): TextView? = find<TextView>().lastOrNull { it.isShown && it.text.toString().equals(text, true) }

/** Answers the shown alert whose title is [title] with [button] (a DialogInterface.BUTTON_*). */
fun answerAlert(title: String, button: Int) {
    fun alert() = org.robolectric.shadows.ShadowDialog.getShownDialogs().filterIsInstance<android.app.AlertDialog>()
        .lastOrNull { it.isShowing && shadowOf(it).title.toString() == title }
    Screens.waitFor(what = "alert '$title'") { alert() != null }
    alert()!!.getButton(button).performClick()
    Screens.idle()
}

/** The view of the app bar's button whose action is of the class named [action]. */
fun app.tallelor.ui.controls.AppBar.button(action: String): View {
    val index = viewModel!!.items!!.indexOfFirst { (it as? app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem)?.action?.javaClass?.simpleName == action }
    check(index >= 0) { "no $action button in ${viewModel!!.items}" }
    return getChildAt(index)
}

/** Taps the item whose text is [text] in the app bar's overflow menu. */
fun app.tallelor.ui.controls.AppBar.tapInOverflow(text: String) {
    touch(getChildAt(childCount - 1))
    Screens.waitFor(what = "overflow menu") { isMenuShowing() }
    val menu = app.tallelor.ui.controls.AppBar::class.java.getDeclaredField("overflowMenu").apply { isAccessible = true }.get(this) as android.widget.PopupWindow
    var item: View = menu.contentView.withText(text)!!
    while (!item.hasOnClickListeners()) item = item.parent as View
    item.performClick()
}
