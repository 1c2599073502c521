/*
 * Backs the about settings screen by building a version string from packageInfo, exposing the
 * installation id, copying that id to the clipboard, and exporting the app log. packageInfo must
 * be assigned before versionInfo is first read. Both the copy and a successful export push an info
 * message through the main component's message service. The export runs on the IO dispatcher, and
 * any throwable it raises is only logged as a warning.
 */
package app.tallelor.viewmodels.dialog.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageInfo
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.push
import app.tallelor.kit.util.ALog
import app.tallelor.ui.BR
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AboutSettingsViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {

    /**
     * Reading versionInfo before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var packageInfo: PackageInfo

    /**
     * Computed once on first access, so a later reassignment of packageInfo does not change the
     * cached string.
     */
    val versionInfo by lazy {
        val versionCode = packageInfo.longVersionCode
        val versionName = packageInfo.versionName
        // Capitalises only the first character, so "release" becomes "Release".
        val buildType = "release".replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }

        assetProvider.getString(R.string.app_version_long, versionName, buildType, versionCode)
    }

    /**
     * Read from the manager on every access rather than cached.
     */
    val installationId get() = MainComponent.manager.uniqueDeviceId

    fun copyInstallId() {
        // Gets a handle to the clipboard service.
        val clipboard = ContextCompat.getSystemService(MainComponent.application, ClipboardManager::class.java)
        // Put a new text clip on the clipboard.
        clipboard?.setPrimaryClip(
            ClipData.newPlainText(assetProvider.getString(R.string.settings_about_installId), installationId)
        )
        // The confirmation is pushed even when the clipboard service is null and nothing was
        // copied.
        MainComponent.messageService.push(Severity.Info)
            .desc(R.string.toast_copied).tag("about-settings").tag("copy-install-id")
            .launchSend(viewModelScope)
    }

    fun exportLogFile() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // If no document is returned, the coroutine ends quietly and no message is sent.
                val file = MainComponent.fileProvider.createDocumentAsync("tallelor-log.txt", "text/plain") ?: return@launch
                // The stream is closed by use; if it is null, nothing is written but the success
                // message below is still sent.
                MainComponent.fileProvider.openOutputStream(file)?.use { ALog.copyLogTo(it) }
                MainComponent.messageService.push(Severity.Info)
                    .desc(R.string.settings_about_export_title)
                    .tags(Tag.tallelorApp, Tag.Settings, Tag("about"))
                    .send()
            } catch (e: Throwable) {
                // Falls back to the simple name when there is no canonical name, for example for
                // anonymous or local classes.
                val tag = this@AboutSettingsViewModel.javaClass.canonicalName
                    ?: this@AboutSettingsViewModel.javaClass.simpleName
                ALog.println(Log.WARN, tag, Log.getStackTraceString(e))
            }
        }
    }
}
