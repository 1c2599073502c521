/*
 * Builds explicit intents whose target component is the reified class T, and stops a service
 * through such an intent.
 */
package app.tallelor.ui.utils

import android.app.Service
import android.content.Context
import android.content.Intent

inline fun <reified T: Any> Context.intent(): Intent {
    return Intent(this, T::class.java)
}

inline fun <reified T: Any> Context.intent(block: Intent.() -> Unit): Intent {
    return Intent(this, T::class.java).apply(block)
}

inline fun <reified T: Service> Context.stopService(): Boolean {
    return stopService(intent<T>())
}
