/*
 * Declares the application-level state the UI reads. Only packageInfo has a default body; it
 * queries the package manager with flags 0 each time it is read, so a caller needing it often
 * should keep the result.
 */
package app.tallelor.ui

import android.app.DownloadManager
import android.content.Context
import android.content.pm.PackageInfo

import androidx.appcompat.app.AppCompatActivity

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow

/**
 * The application-wide state the UI layer reads: the current activity and the app's context.
 */
interface ApplicationManager {
    /**
     * The last resumed AppCompatActivity, or null before the first one.
     */
    val currentActivity: StateFlow<AppCompatActivity?>

    val context: Context

    /**
     * Read from the package manager on every access.
     */
    val packageInfo: PackageInfo
        get() = context.packageManager.getPackageInfo(context.packageName, 0)

    val downloadManager: DownloadManager

    val uniqueDeviceId: String

    /**
     * Nullable, so every caller must handle its absence.
     */
    val projectFocusManager: ProjectFocusManager?

    val serviceConnectJob: Job?
}
