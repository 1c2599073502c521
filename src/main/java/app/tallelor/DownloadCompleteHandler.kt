/*
 * Hands a received broadcast intent to the main component's downloads manager, which is cast to
 * its concrete type so it can process the broadcast.
 */
package app.tallelor

import android.content.Intent

import app.tallelor.kit.downloads.TallelorDownloadsManager
import app.tallelor.util.mainComponent

import kotlinx.coroutines.CoroutineScope

/**
 * Passes a received download broadcast to the downloads manager.
 */
internal class DownloadCompleteHandler(
    private val activity: MainActivity,
    private val intent: Intent
) {
    /**
     * The cast throws a ClassCastException if the downloads manager is not a
     * TallelorDownloadsManager.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        (activity.mainComponent().downloadsManager as TallelorDownloadsManager).processDownloadBroadcast(intent)
    }
}
