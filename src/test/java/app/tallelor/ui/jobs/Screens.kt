/*
 * Helpers the screen tests share. One app start is kept so it can be closed after each test. The
 * main looper is stepped until a condition holds or a value appears, so the app's asynchronous
 * work finishes before a check. The view helpers walk a view tree depth first, the view before its
 * children, and find TextViews by their text.
 */
package app.tallelor.ui.jobs

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.tallelor.MainActivity
import app.tallelor.StartApp
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Set by startMain and cleared by closeApp. It is null when no start is open, and closeApp then
 * does nothing.
 */
private var started: StartApp? = null

/** The app started from the launcher as StartApp starts it; the screens are driven as a user does. */
fun startMain(): MainActivity = StartApp().also { started = it }.launch(
    Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().packageName))

/** Leaves the app (StartApp.close), so nothing of this start runs in a later test. */
fun closeApp() {
    started?.close()
    started = null
}

/** Runs the main looper until [done] holds (a busy machine gets a generous time). */
fun <T : Any> awaitValue(timeout: Duration = Duration.ofSeconds(30), value: () -> T?): T {
    val deadline = System.nanoTime() + timeout.toNanos()
    while (true) {
        // Each round runs 50 ms of queued main-thread work and then checks. The deadline is
        // wall-clock time, and the 5 ms sleep lets background threads progress between rounds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        value()?.let { return it }
        check(System.nanoTime() < deadline) { "condition not met in $timeout" }
        Thread.sleep(5)
    }
}

fun await(timeout: Duration = Duration.ofSeconds(30), done: () -> Boolean) = awaitValue(timeout) { true.takeIf { done() } }

fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/** The view whose text is [text] under [root]. */
fun View.withText(text: String): TextView =
    views(this).filterIsInstance<TextView>().singleOrNull { it.text.toString() == text } ?: error("no single \"$text\" in ${texts(this)}")

fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotBlank() }
