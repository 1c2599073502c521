package app.tallelor.screens

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import app.tallelor.MainActivity
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.TallelorCrashManager
import app.tallelor.screens.Screens.launch
import app.tallelor.screens.Screens.waitFor
import app.tallelor.ui.viewmodels.appBar.multiselect.MultiSelectItem
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** What a cold start resumes (each test class runs its own app start). */
@RunWith(RobolectricTestRunner::class)
class ColdStartJobsTest {
    private val restarted = mutableListOf<ActivityController<MainActivity>>()

    @After fun close() {
        restarted.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        Screens.close()
    }

    /** #7 a cold start loads the current queue entry, unless the last run crashed; a test crash does not count. */
    @Test
    fun coldStartResumesQueueUnlessCrashed() {
        launch()
        val etude = Screens.deviceProject("Etude")
        val conductor = MainComponent.tallelorKit.conductor
        runBlocking { conductor.queueSong(etude.urid) }
        val crashes = RuntimeEnvironment.getApplication().getSharedPreferences("TallelorCrashManager", Context.MODE_PRIVATE)
        fun coldStart(crashed: Boolean, testCrash: Boolean): MainActivity {
            Screens.close()
            restarted.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
            crashes.edit().putBoolean("has_crashed", crashed).putBoolean("test_crash", testCrash).commit()
            TallelorCrashManager.initialize(crashes)
            return Robolectric.buildActivity(MainActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra(MainActivity.EXTRA_IS_FIRST_STARTUP, true)).setup().also { restarted += it }.get()
        }

        coldStart(crashed = true, testCrash = false)
        val end = System.currentTimeMillis() + 3000
        waitFor(what = "a while") { System.currentTimeMillis() > end }
        assertNull(conductor.projectManager)

        coldStart(crashed = true, testCrash = true)
        waitFor(what = "loaded after a test crash") { conductor.projectManager?.project?.urid == etude.urid }
        assertTrue(TallelorCrashManager.previousCrashWasTest)
    }
}
