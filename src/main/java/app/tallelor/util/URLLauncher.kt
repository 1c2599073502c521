/*
 * Opens web addresses in the browser through an ACTION_VIEW intent. The safe variant checks
 * connectivity first and posts a no-internet message instead when offline.
 */
package app.tallelor.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes

import app.tallelor.MainComponent
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.ui.utils.noInternetMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Opens web pages in the browser. A localized URL is a string resource holding the page address
 * for the current locale.
 */
object URLLauncher {

    interface LocalizedNavigationProvider {
        fun launchLocalizedURL(@StringRes url: Int)
    }

    interface NavigationProvider {
        fun launchURL(url: Uri)
    }

    /**
     * Combines both navigation contracts for a type that handles localized and plain addresses.
     */
    interface URLLauncherInterface : LocalizedNavigationProvider, NavigationProvider

    fun launchLocalizedUrl(context: Context, @StringRes url: Int) {
        // The string resource is resolved through the given context, so that context's locale
        // selects the address.
        launchUrl(context, Uri.parse(context.getString(url)))
    }

    fun launchUrl(context: Context, url: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, url)
        // An application context has no task of its own to start the browser in.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * When offline the page is not opened; a no-internet message is posted on the main thread
     * instead.
     */
    fun safeLaunchLocalizedUrl(context: Context, networkStateProvider: NetworkStateProvider, @StringRes url: Int) {
        // The check runs once, before the intent is started.
        if (networkStateProvider.checkIfOnline()) {
            launchLocalizedUrl(context, url)
        } else {
            // A fresh scope with no parent job, so the message is posted on the main thread from
            // whatever thread called this.
            CoroutineScope(Dispatchers.Main).launch {
                MainComponent.messageService.noInternetMessage()
            }
        }
    }
}
