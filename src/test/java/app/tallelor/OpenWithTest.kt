package app.tallelor

import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import app.tallelor.import_.ImportRequest
import app.tallelor.kit.KitTestComponent
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.kit.resources.models.Track
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.MediaStoreStandIn

/** Open with, through StartApp: one app start per class, as the app's statics outlive a test. */
@RunWith(RobolectricTestRunner::class)
class OpenWithTest {
    private val app = StartApp()

    @After
    fun close() = app.close()

    /** A VIEW intent for an audio file imports a copy, makes it a project and plays it. */
    @Test
    fun openWithPlaysTheFile() {
        val file = KitTestComponent.writeWav(File(RuntimeEnvironment.getApplication().cacheDir, "Etude.wav"), 3)
        System.setProperty("tallelor.file", file.path)
        try { app.run { launch(startIntent()) } } finally { System.clearProperty("tallelor.file") }
        val conductor = MainComponent.tallelorKit.conductor
        KitTestComponent.waitFor { (conductor.projectManager?.audioEngine as? ZallatixAudioEngine)?.isPlaying() == true }
        val project = conductor.projectManager!!.project
        assertEquals("Etude", project.projectName)
        assertEquals(Time.seconds(3), project.transport.duration)
    }

    /** A media or downloads document (as the system's file picker gives) opens the song the media store holds under its id. */
    @Test
    fun aDocumentOpensTheSongOfItsId() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val media = Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        val (_, blue) = listOf("Air", "Blue").map { title ->
            File(context.cacheDir, "$title.wav").apply { writeText("wav") }
                .also { media.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put("_data", it.path) }) }
        }
        listOf("com.android.providers.media.documents" to "audio:2", "com.android.providers.downloads.documents" to "msf:2").forEach { (authority, id) ->
            // The system's documents provider, as the package manager lists it.
            val provider = ProviderInfo().apply { this.authority = authority; packageName = context.packageName; name = authority }
            shadowOf(context.packageManager).addOrUpdateProvider(provider)
            shadowOf(context.packageManager).addIntentFilterForProvider(ComponentName(provider.packageName, provider.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
            val view = Intent(Intent.ACTION_VIEW).setDataAndType(DocumentsContract.buildDocumentUri(authority, id), "audio/x-wav")
            val song = ImportRequest().run(context, view, ApplicationSettings()).await()
            assertEquals(blue.path, song?.let { Track.decodeIdentifier(it.identifier) })
        }
    }

    /** An audio share carries the file in EXTRA_STREAM, with no data; the app is offered for it. */
    @Test
    fun anAudioShareIsOffered() {
        val context = RuntimeEnvironment.getApplication()
        val share = Intent(Intent.ACTION_SEND).setType("audio/mpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/1"))
        assertEquals(SplashActivity::class.java.name, context.packageManager.resolveActivity(share.setPackage(context.packageName), 0)?.activityInfo?.name)
    }
}
