/*
 * Reads the string extra under the given key and passes it, possibly null, to URID.tryParse.
 */
package app.tallelor

import android.content.Intent

import app.tallelor.kit.resources.URID

/**
 * Determines an intent's song request.
 */
internal object SongRequestExtra : (Intent, String) -> URID? {
    override fun invoke(intent: Intent, key: String) =
        URID.tryParse(intent.getStringExtra(key))
}
