package app.tallelor

import android.content.Intent
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start (#1), through StartApp, which starts the app as Android does. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val app = StartApp()

    @After
    fun close() = app.close()

    /** #1: the launcher start registers the libraries and reaches MainActivity, and the splash is finished. */
    @Test
    fun launcherStartReachesTheBrowser() {
        val main = app.launch(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("app.tallelor"))
        assertTrue(main.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED))
        for (scope in listOf(AppScope.TALLELOR, AppScope.DEVICE, AppScope.SPOTIFY, AppScope.APPLE_MUSIC, AppScope.DEMIX))
            assertTrue("$scope", MainComponent.resourceManager.getScopedProvider(Any::class.java, scope) != null)
        assertTrue(MainComponent.tallelorKit.settings.applicationSettings.isOnBoardingCompleted)
    }
}
