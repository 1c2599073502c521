package app.tallelor

import android.content.SharedPreferences
import android.util.Log
import app.tallelor.kit.util.ALog

object TallelorCrashManager : Thread.UncaughtExceptionHandler {
    // Handler that was installed before this one; uncaught exceptions are passed on to it
    private val rootHandler: Thread.UncaughtExceptionHandler? = Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Must be set through initialize before generateTestCrash or any crash runs, or access throws.
     */
    private lateinit var preferences: SharedPreferences

    var previouslyCrashed = false
        private set
    var previousCrashWasTest = false
        private set

    private const val CRASH_DETECT_KEY = "has_crashed"
    private const val TEST_CRASH_KEY = "test_crash"

    fun initialize(preferences: SharedPreferences) {
        TallelorCrashManager.preferences = preferences

        Thread.setDefaultUncaughtExceptionHandler(this)

        // Read both flags before the reset below, so they describe only the previous run.
        previouslyCrashed = preferences.getBoolean(CRASH_DETECT_KEY, false)
        previousCrashWasTest = preferences.getBoolean(TEST_CRASH_KEY, false)

        // Reset so the next launch reports only what happens in this run.
        preferences
            .edit()
            .putBoolean(CRASH_DETECT_KEY, false)
            .putBoolean(TEST_CRASH_KEY, false)
            .apply()
    }

    // Only flags a test crash and logs a warning; no crash is actually thrown
    fun generateTestCrash() {
        preferences.edit().putBoolean(TEST_CRASH_KEY, true).apply()
        ALog.println(Log.WARN, javaClass.canonicalName ?: javaClass.simpleName, "Attempted test crash from disallowed build")
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        ALog.println(Log.ERROR, "UNCAUGHT", Log.getStackTraceString(e))

        // Flush the log and write the flag before passing on, since the previous handler may end the process.
        ALog.flush()
        preferences.edit().putBoolean(CRASH_DETECT_KEY, true).commit()
        rootHandler?.uncaughtException(t, e)
    }
}
