package app.tallelor

import android.content.Intent

/**
 * Determines if an intent is for the first startup.
 */
internal object IsFirstStartup : (Intent, String) -> Boolean {
    /**
     * An intent lacking this extra is treated as a first startup.
     */
    override fun invoke(intent: Intent, key: String) =
        intent.getBooleanExtra(key, true)
}
