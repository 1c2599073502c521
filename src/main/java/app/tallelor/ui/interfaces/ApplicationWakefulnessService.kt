package app.tallelor.ui.interfaces

import android.app.Application
import android.content.Context
import android.os.PowerManager

import androidx.appcompat.app.AppCompatActivity

import app.tallelor.kit.interfaces.WakefulnessService
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.kit.scope.PlayerScope
import app.tallelor.kit.util.NormalRecursiveCallOptimizer
import app.tallelor.ui.ApplicationManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext

/**
 * Keeps the screen and CPU awake according to the deviceSleep and cpuSleep settings and the
 * stay-awake and allow-sleep requests.
 */
class ApplicationWakefulnessService(
    private val appSettings: ApplicationSettings,
    private val application: Application,
    private val appManager: ApplicationManager
) :
    WakefulnessService, CoroutineScope by CoroutineScope(PlayerScope.coroutineContext) {

    /**
     * Created on first use. A partial wake lock keeps the CPU running but lets the screen turn
     * off. The class name is used as the tag.
     */
    private val wakeLock: PowerManager.WakeLock by lazy {
        (application.getSystemService(Context.POWER_SERVICE) as PowerManager).newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            javaClass.canonicalName ?: javaClass.simpleName
        )
    }

    /**
     * The last request from requestStayAwake or requestAllowSleep. It decides sleepAllowed only
     * when deviceSleep is IDLE.
     */
    private var desiredSleepAllowance = true

    override var sleepAllowed: Boolean = true
        private set

    // Applies the current sleep setting to the keep-screen-on flag of the current activity's window.
    private val updateSleepProcessor = NormalRecursiveCallOptimizer(this) {
        // ALWAYS and NEVER override any request.
        sleepAllowed = when (appSettings.deviceSleep) {
            ApplicationSettings.DeviceSleep.IDLE -> desiredSleepAllowance
            ApplicationSettings.DeviceSleep.ALWAYS -> true
            ApplicationSettings.DeviceSleep.NEVER -> false
        }
        val currentActivity = appManager.currentActivity.value as AppCompatActivity?
        val window = currentActivity?.window
        val currentFlags = window?.attributes?.flags ?: 0
        // The flag is absent exactly when sleep is allowed. Main is entered only when the two
        // disagree or an activity exists.
        if (window != null &&
            ((FLAG_KEEP_SCREEN_ON and currentFlags) == 0) != sleepAllowed
        ) {
            // Window flags are changed on the main thread.
            withContext(Dispatchers.Main) {
                if (sleepAllowed) {
                    window.clearFlags(FLAG_KEEP_SCREEN_ON)
                } else {
                    window.addFlags(FLAG_KEEP_SCREEN_ON)
                }
            }
        }
    }

    override fun start() {
        appManager.currentActivity.onEach { updateSleepProcessor.requestExecution() }.launchIn(this)
        appSettings.flowFor(ApplicationSettings::deviceSleep)
            .onEach { updateSleepProcessor.requestExecution() }.launchIn(this)
        // The CPU is kept awake only while staying awake is requested and cpuSleep asks for it,
        // as in requestStayAwake.
        // The lock is decided under the wake lock's monitor, as in the requests, so a request
        // made meanwhile is never undone.
        appSettings.flowFor(ApplicationSettings::cpuSleep).onEach { cpuSleep -> synchronized(wakeLock) {
            if (!desiredSleepAllowance && cpuSleep && !wakeLock.isHeld)
                wakeLock.acquire()
            else if ((desiredSleepAllowance || !cpuSleep) && wakeLock.isHeld) {
                // At times, multiple wakelocks may have been acquired. Frees them all.
                while (wakeLock.isHeld)
                    wakeLock.release()
            }
        } }.launchIn(this)
        updateSleepProcessor.requestExecution()
    }

    override fun requestStayAwake() {
        synchronized(wakeLock) {
            if (appSettings.cpuSleep && !wakeLock.isHeld)
                wakeLock.acquire()

            // Repeat requests skip re-running the update. The wake lock check above still runs on
            // every call.
            if (!desiredSleepAllowance)
                return

            desiredSleepAllowance = false
        }
        updateSleepProcessor.requestExecution()
    }

    override fun requestAllowSleep() {
        synchronized(wakeLock) {
            // At times, multiple wakelocks may have been acquired. Frees them all.
            while (wakeLock.isHeld)
                wakeLock.release()

            if (desiredSleepAllowance)
                return

            desiredSleepAllowance = true
        }
        updateSleepProcessor.requestExecution()
    }

    companion object {
        const val FLAG_KEEP_SCREEN_ON =
            0x00000080 // this is equivalent to WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
    }

}
