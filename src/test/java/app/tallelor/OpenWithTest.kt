/*
 * Drives the app through StartApp's launch with a VIEW intent for a freshly written WAV and checks
 * the project that then plays; a second test checks that the manifest routes an audio share to
 * SplashActivity.
 */
package app.tallelor

import android.content.Intent
import android.net.Uri
import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Open with, through StartApp: one app start per class, as the app's statics outlive a test. */
@RunWith(RobolectricTestRunner::class)
class OpenWithTest {
    /**
     * One StartApp per test instance; close tears down its activities after each test.
     */
    private val app = StartApp()

    @After
    fun close() = app.close()

    /** A VIEW intent for an audio file imports a copy, makes it a project and plays it. */
    @Test
    fun openWithPlaysTheFile() {
        val file = KitTestComponent.writeWav(File(RuntimeEnvironment.getApplication().cacheDir, "Etude.wav"), 3)
        // startIntent reads this, so it must be set before launch; clearing it in finally keeps
        // later tests from getting a VIEW start even when launch fails.
        System.setProperty("tallelor.file", file.path)
        try { app.run { launch(startIntent()) } } finally { System.clearProperty("tallelor.file") }
        val conductor = MainComponent.tallelorKit.conductor
        KitTestComponent.waitFor { (conductor.projectManager?.audioEngine as? ZallatixAudioEngine)?.isPlaying() == true }
        val project = conductor.projectManager!!.project
        // The project takes the file's name without its extension: Etude.wav gives Etude, and the
        // 3-second WAV gives a 3-second duration.
        assertEquals("Etude", project.projectName)
        assertEquals(Time.seconds(3), project.transport.duration)
    }

    /** An audio share carries the file in EXTRA_STREAM, with no data; the app is offered for it. */
    @Test
    fun anAudioShareIsOffered() {
        val context = RuntimeEnvironment.getApplication()
        val share = Intent(Intent.ACTION_SEND).setType("audio/mpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/1"))
        assertEquals(SplashActivity::class.java.name, context.packageManager.resolveActivity(share.setPackage(context.packageName), 0)?.activityInfo?.name)
    }
}
