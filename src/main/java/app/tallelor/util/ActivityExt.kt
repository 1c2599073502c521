/*
 * Lets an Activity reach the app-wide MainApplication and MainComponent, and wraps the Activity as
 * a URL launcher.
 */
package app.tallelor.util

import android.app.Activity
import android.net.Uri

import app.tallelor.MainApplication
import app.tallelor.MainComponent
import app.tallelor.kit.util.getWeakRef

/**
 * Throws ClassCastException if the application is not a MainApplication.
 */
fun Activity.mainApplication(): MainApplication = application as MainApplication

fun Activity.mainComponent(): MainComponent = mainApplication().mainComponent

fun Activity.asUrlLauncher(): URLLauncher.URLLauncherInterface {
    // Held weakly so the launcher does not keep the activity alive
    val activityRef = getWeakRef()
    return object : URLLauncher.URLLauncherInterface {
        override fun launchLocalizedURL(url: Int) {
            // Once the activity has been collected, launch calls return quietly and do nothing.
            val context = activityRef.get() ?: return
            URLLauncher.launchLocalizedUrl(context, url)
        }

        override fun launchURL(url: Uri) {
            val context = activityRef.get() ?: return
            URLLauncher.launchUrl(context, url)
        }
    }
}
