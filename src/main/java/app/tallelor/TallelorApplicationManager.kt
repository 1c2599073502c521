/*
 * Tracks the app's activities through lifecycle callbacks and exposes them as a current activity,
 * a context and lookups by type. Each resumed AppCompatActivity is pushed into a state flow, which
 * launchMainActivity waits on to learn when MainActivity is in front. Created activities are held
 * as weak references in a set that is pruned on destroy. Startup helpers connect libraries in
 * parallel coroutines and wait for permissions, both on this object's own coroutine scope.
 */
package app.tallelor

import android.app.Activity
import android.app.Application
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.resources.URID
import app.tallelor.kit.util.JobCollection
import app.tallelor.kit.util.asJobCollection
import app.tallelor.kit.util.getWeakRef
import app.tallelor.libraries.ContextNotAvailableException
import app.tallelor.kit.libraries.Library
import app.tallelor.ui.ActivityManager
import app.tallelor.ui.ApplicationManager
import app.tallelor.ui.DevicePermissionsManager
import app.tallelor.ui.ProjectFocusManager
import app.tallelor.ui.getActivityForType

import java.lang.ref.WeakReference
import java.util.Locale

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.full.safeCast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first

class TallelorApplicationManager(
    private val permissionManager: DevicePermissionsManager,
    override val coroutineContext: CoroutineContext = Dispatchers.Default
) : Application.ActivityLifecycleCallbacks, ApplicationManager, ActivityManager, CoroutineScope {

    companion object {
        private const val DEVICE_ID_KEY = "UNIQUE_DEVICE_ID"
    }

    override val serviceConnectJob: Job? = null

    /**
     * Written only in onActivityResumed, so it keeps the last resumed AppCompatActivity even after
     * that activity pauses.
     */
    private val currentActivityFlow: MutableStateFlow<AppCompatActivity?> = MutableStateFlow(null)

    /**
     * Weak references let finished activities be collected; mutableSetOf keeps insertion order, so
     * lookups return the earliest created match.
     */
    override val activities: MutableSet<WeakReference<Activity>> = mutableSetOf()

    /**
     * Raised on every resume and lowered on every pause of any activity, so it counts activities
     * between resume and pause.
     */
    var activeActivityCount: Int = 0
        private set

    var activityCount: Int = 0
        private set

    override val downloadManager: DownloadManager by lazy {
        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    }

    override val packageInfo: PackageInfo
        get() = super.packageInfo

    override val currentActivity: StateFlow<AppCompatActivity?>
        get() = currentActivityFlow

    override val context: Context
        get() = currentActivity.value ?: MainComponent.component.application

    override val projectFocusManager: ProjectFocusManager?
        get() = activities.find { it.get() is ProjectFocusManager }?.get() as? ProjectFocusManager


    override val uniqueDeviceId: String
        get() {
            val deviceId = Settings.Secure.ANDROID_ID.lowercase(Locale.getDefault())
            return if (deviceId == Settings.Secure.ANDROID_ID) {
                // The preferences file is named after this class's canonical name, or its simple
                // name when it has none.
                val prefs = context.getSharedPreferences(javaClass.canonicalName ?: javaClass.simpleName, Context.MODE_PRIVATE)
                // A stored id is reused; otherwise a random UUID is generated and saved under
                // DEVICE_ID_KEY, so later calls return that same value.
                prefs.getString(DEVICE_ID_KEY, null) ?: run {
                    val generatedId = java.util.UUID.randomUUID().toString()
                    prefs.edit {
                        putString(DEVICE_ID_KEY, generatedId)
                    }
                    generatedId
                }
            } else {
                Settings.Secure.ANDROID_ID
            }
        }


    /**
     * Connects all libraries which have the option always connect enabled or were persisted as connected.
     */
    private fun connectServices(): JobCollection {
        // One coroutine per resource scope runs in parallel; resources that are not a Library are
        // skipped.
        val coroutines = TallelorKitComponent.resourceManager.scopes.map {
            launch {
                ((TallelorKitComponent.resourceManager[it] as? Library) ?: return@launch).apply {
                    // A library connects when it is set to always connect or when its persisted
                    // state is CONNECTED.
                    if (alwaysConnect) connect()
                    else if (persistedState() == Library.State.CONNECTED) connect()
                }
            }
        }
        return coroutines.asJobCollection()
    }

    suspend fun beginConnectingLibraries() {
        runConnectAllLibraries()
        serviceConnectJob?.join()
    }

    suspend fun runConnectAllLibraries() {
        connectServices().joinAll()
    }

    override fun <T : AppCompatActivity> getActivityForType(kclass: KClass<T>): T? {
        activities.forEach {
            // safeCast yields null for cleared references and for activities of other classes, so
            // the first live instance of the requested class is returned.
            val act = kclass.safeCast(it.get())
            if (act != null) return act
        }
        return null
    }

    suspend fun awaitPermissions() = withContext(coroutineContext) {
        // Returns at once when the permission manager is initialized and permissions are granted;
        // otherwise it suspends until the accepted flow emits true.
        if (permissionManager.isInitialized && permissionManager.permissionsGranted) {
        } else permissionManager.permissionsAcceptedFlow.filter { it }.first()
    }

    @Throws(ContextNotAvailableException::class)
    suspend fun launchMainActivity(activityManager: android.app.ActivityManager, activityRef: WeakReference<out AppCompatActivity>, songRequestUrid: URID?, isFirstLaunch: Boolean) {
        withContext(Dispatchers.Main) {
            // A cleared reference raises ContextNotAvailableException before any intent is sent.
            val activity = activityRef.get() ?: throw ContextNotAvailableException()

            val existingInstance = getActivityForType<MainActivity>()
            if (existingInstance != null) {
                // An existing MainActivity has its task restarted; the song request, if any,
                // travels as a string extra, and the first-startup flag is not set on this path.
                val intent = Intent.makeRestartActivityTask(existingInstance.componentName)
                if (songRequestUrid != null) {
                    intent.putExtra(MainActivity.EXTRA_SONG_REQUEST, songRequestUrid.toString())
                }
                activity.startActivity(intent)
            } else {
                val intent = Intent(activity, MainActivity::class.java)
                intent.putExtra(MainActivity.EXTRA_IS_FIRST_STARTUP, isFirstLaunch)

                // Without a song request the activity is reordered to the front; with one it is
                // started in a new task and an extra tells it which project to open.
                intent.flags = if (songRequestUrid == null) {
                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                } else {
                    intent.putExtra(MainActivity.EXTRA_SONG_REQUEST, songRequestUrid.toString())
                    Intent.FLAG_ACTIVITY_NEW_TASK
                }

                activity.startActivity(intent)
            }

            // Suspends until MainActivity is the resumed activity, so the lookup below finds the
            // new or restarted instance.
            waitForMainActivity()

            val mainActivityInstance = getActivityForType<MainActivity>()
            // Moves MainActivity's task forward with home behind it; skipped if no instance is
            // tracked.
            mainActivityInstance?.let { activityManager.moveTaskToFront(it.taskId, android.app.ActivityManager.MOVE_TASK_WITH_HOME) }

            // The launching activity is finished only once MainActivity is in front.
            activity.finish()
        }
    }

    private suspend fun waitForMainActivity() {
        // Completes on the first value, the current one included, that is a MainActivity.
        currentActivity.filterIsInstance<MainActivity>().first()
    }

    override fun onActivityPaused(activity: Activity) {
        activeActivityCount -= 1
    }

    override fun onActivityResumed(activity: Activity) {
        activeActivityCount += 1
        if (activity is AppCompatActivity) {
            currentActivityFlow.value = activity
            // Example: with nothing resumed the count goes from 0 to 1 and the audio engine is
            // told the app is in front; a second resume makes it 2 and skips this.
            if (activeActivityCount == 1) {
                // First activity in the foreground
                TallelorKitComponent.tallelorKit.projectManager?.audioEngine?.onForegrounded()
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        activityCount++
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Every created activity is tracked, including ones that are not AppCompatActivity.
        activities.add(activity.getWeakRef())
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Also drops any reference whose activity has already been collected.
        activities.removeIf { it.get() == null || it.get() == activity }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
