/*
 * Backs a settings dialog through data binding. Most bindable properties read and write shared
 * settings objects directly, then call notifyPropertyChanged so bound views refresh. Changing
 * storagePreferenceType starts a storage switch. The private and shared paths both end in
 * switchStorage, which unloads the project, points the primary library at a new data file,
 * reconnects it and logs a message. onResume subscribes to setting changes into disposeBag, and
 * onPause disposes and replaces that bag, so these subscriptions only live while the screen is
 * resumed.
 */
package app.tallelor.viewmodels.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.databinding.Bindable
import androidx.lifecycle.LifecycleOwner

import app.tallelor.BR
import app.tallelor.BuildConfig
import app.tallelor.DeviceStorageDescription
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.tallelorApp
import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.conductor.PlaybackSettings
import app.tallelor.kit.libraries.TallelorLibrary
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.tags
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.util.Device
import app.tallelor.media.MediaNotificationService
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.databinding.BRBindableViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.libraries.deviceLibrary.DEVICE_LIBRARY
import app.tallelor.util.StoragePreference
import app.tallelor.util.StorageUtil

import io.reactivex.rxkotlin.Observables

import java.io.File
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsViewModel : BRBindableViewModel<BindableViewModel.Config>(BR::class) {
  val storagePreference = StoragePreference()
  /**
   * Must be assigned before versionInfo is first read, or the lazy initializer throws an
   * UninitializedPropertyAccessException.
   */
  lateinit var packageInfo: PackageInfo
  var isDev = false

  /**
   * A var because onPause swaps in a fresh instance, so the next onResume subscribes into a bag
   * that has not been disposed.
   */
  private var disposeBag: SafeCompositeDisposable = SafeCompositeDisposable()

  var theme: ApplicationSettings.Theme
    @Bindable
    get() = TallelorKitComponent.tallelorKit.settings.applicationSettings.theme
    set(theme) {
      TallelorKitComponent.tallelorKit.settings.applicationSettings.theme = theme
      notifyPropertyChanged(this::theme)
    }

  var sectionOverlay: ApplicationSettings.SectionOverlay
    @Bindable
    get() = MainComponent.tallelorKit.settings.applicationSettings.sectionOverlay
    set(sectionOverlay) {
      MainComponent.tallelorKit.settings.applicationSettings.sectionOverlay = sectionOverlay
      notifyPropertyChanged(this::sectionOverlay)
    }

  var saveLastPlayedPosition: Boolean
    @Bindable
    get() = TallelorKitComponent.tallelorKit.settings.playbackSettings.saveLastPlayedPosition
    set(value) {
      TallelorKitComponent.tallelorKit.settings.playbackSettings.saveLastPlayedPosition = value
      notifyPropertyChanged(this::saveLastPlayedPosition)
    }

  /**
   * Backed by PlaybackSettings.transitionPause rather than the kit's playbackSettings instance
   * used by saveLastPlayedPosition.
   */
  var pauseAtEndOfSong: Boolean
    @Bindable
    get() = PlaybackSettings.transitionPause
    set(value) {
      PlaybackSettings.transitionPause = value
      notifyPropertyChanged(this::pauseAtEndOfSong)
    }

  var repeat: PlaybackSettings.Repeat
    @Bindable
    get() = PlaybackSettings.repeatState
    set(value) {
      PlaybackSettings.repeatState = value
      notifyPropertyChanged(this::repeat)
    }

  var storagePreferenceType: StoragePreference.Type
    @Bindable
    get() = storagePreference.type
    set(value) {
      // Returning early when the value is unchanged keeps a binding write-back of the same value
      // from starting another switch or folder prompt.
      if (storagePreference.type == value) {
        return
      }

      storagePreference.type = value

      // Each branch launches work in the background, so the notification below fires before the
      // switch has finished.
      when (storagePreference.type) {
        StoragePreference.Type.PRIVATE -> {
          switchToInternalStorage(StorageUtil.internalFilesDir())
        }

        StoragePreference.Type.SHARED -> {
          switchToSharedStorage()
        }

        // UNDETERMINED only disconnects the current library and connects no replacement.
        StoragePreference.Type.UNDETERMINED -> {
          GlobalScope.launch { disconnectLibrary() }
        }
      }

      notifyPropertyChanged(this::storagePreferenceType)
    }

  var storageLocation: String
    @Bindable
    get() = getValue(this::storageLocation, "...")
    set(value) {
      setValue(this::storageLocation, value)
    }

  var appleMusicEnabled: Boolean
    @Bindable
    get() = TallelorKitComponent.tallelorKit.settings.experimentalSettings.appleMusicEnabled
    set(value) {
      TallelorKitComponent.tallelorKit.settings.experimentalSettings.appleMusicEnabled = value
      notifyPropertyChanged(this::appleMusicEnabled)
    }

  var spotifyEnabled: Boolean
    @Bindable
    get() = TallelorKitComponent.tallelorKit.settings.experimentalSettings.spotifyEnabled
    set(value) {
      TallelorKitComponent.tallelorKit.settings.experimentalSettings.spotifyEnabled = value
      notifyPropertyChanged(this::spotifyEnabled)
    }

  var showNotification: Boolean
    @Bindable
    get() = TallelorKitComponent.tallelorKit.settings.playbackSettings.showNotification
    set(value) {
      TallelorKitComponent.tallelorKit.settings.playbackSettings.showNotification = value

      // Turning the option off stops the notification service at once; turning it on starts
      // nothing here.
      if (!value) {
        val context: Context = MainComponent.application
        context.stopService(Intent(context, MediaNotificationService::class.java))
      }

      notifyPropertyChanged(this::showNotification)
    }

  val installationId: String
    get() = MainComponent.manager.uniqueDeviceId

  /**
   * A lambda property so a view can bind to it as a click action; the non-null assertion throws if
   * no activity is current.
   */
  val copyInstallId = {
    ContextCompat.getSystemService(MainComponent.application, ClipboardManager::class.java)?.primaryClip =
        ClipData.newPlainText(
            MainComponent.application.getString(R.string.settings_about_installId),
            installationId
        )

    Toast.makeText(MainComponent.manager.currentActivity!!, R.string.toast_copied, Toast.LENGTH_SHORT).show()
  }

  fun launchHelpSettingsUrl() {
    TallelorUiComponent.webManager.launchLocalizedUrl(R.string.settings_help_url)
  }

  /**
   * Computed once on first read. From API 28 it uses longVersionCode, and below that the int
   * versionCode widened to Long. The build type is capitalized, so "release" is shown as
   * "Release".
   */
  val versionInfo: String by lazy {
    MainComponent.resources.getString(
        R.string.app_version_long,
        packageInfo.versionName,
        BuildConfig.BUILD_TYPE.capitalize(Locale.getDefault()),
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) packageInfo.longVersionCode
        else packageInfo.versionCode.toLong(),
    )
  }

  /**
   * The callbacks are built once, at construction. The digit is the number of buttons: 0 gives
   * none, 1 gives OK, 2 adds Cancel, 3 adds Ignore.
   */
  val debug0 = generateMessage(Severity.Debug, 0)
  val debug1 = generateMessage(Severity.Debug, 1)
  val debug2 = generateMessage(Severity.Debug, 2)
  val debug3 = generateMessage(Severity.Debug, 3)

  val verbose0 = generateMessage(Severity.Verbose, 0)
  val verbose1 = generateMessage(Severity.Verbose, 1)
  val verbose2 = generateMessage(Severity.Verbose, 2)
  val verbose3 = generateMessage(Severity.Verbose, 3)

  val info0 = generateMessage(Severity.Info, 0)
  val info1 = generateMessage(Severity.Info, 1)
  val info2 = generateMessage(Severity.Info, 2)
  val info3 = generateMessage(Severity.Info, 3)

  val warning0 = generateMessage(Severity.Warning, 0)
  val warning1 = generateMessage(Severity.Warning, 1)
  val warning2 = generateMessage(Severity.Warning, 2)
  val warning3 = generateMessage(Severity.Warning, 3)

  val error0 = generateMessage(Severity.Error, 0)
  val error1 = generateMessage(Severity.Error, 1)
  val error2 = generateMessage(Severity.Error, 2)
  val error3 = generateMessage(Severity.Error, 3)

  private suspend fun disconnectLibrary() {
    // The cast throws ClassCastException if the primary library is not a TallelorLibrary.
    val library = MainComponent.resourceManager.primaryProjectLibrary as TallelorLibrary
    // The project is unloaded before the library disconnects, the same order switchStorage uses.
    MainComponent.tallelorKit.conductor.unloadProject()
    library.disconnect()

    // The message is pushed on the main dispatcher, because this function runs on a background
    // scope.
    GlobalScope.launch(Dispatchers.Main) {
      MainComponent.messageService.push(
          MainComponent.component.getString(R.string.storage_switched_title),
          MainComponent.component.getString(R.string.storage_switched_disconnected_message),
          Severity.Warning,
          Tag.tallelorApp.tags(Tag.DEVICE_LIBRARY),
          MessageCallback(R.string.dialog_dismiss) {})
    }
  }

  fun changeStorageLocation() {
    // Passing false skips the stored permission, so the folder picker is always shown.
    switchToSharedStorage(false)
  }

  fun getSupportsEnhancedDeviceStorage(): Boolean {
    return Device.usesEnhancedDeviceStorage()
  }

  fun switchToSharedStorage(reusePermissions: Boolean = true) {
    GlobalScope.launch {
      // An empty stored path becomes null, so the picker opens with no initial location.
      val uriPrior = storagePreference.chosenUriPath.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }

      // Try the already granted permission first, otherwise ask the user for a folder
      val documentFile = if (reusePermissions && uriPrior != null) {
        MainComponent.component.runSAFGetExistingPermissionActivity(uriPrior)
            ?: MainComponent.component.runSAFPermissionActivity(uriPrior)
      } else {
        MainComponent.component.runSAFPermissionActivity(uriPrior)
      }

      // A null result leaves the stored path and folder flag unchanged, and no switch happens.
      if (documentFile == null) return@launch

      val uri = documentFile.uriPermission.uri

      val result = MainComponent.manager.createSharedStorageDescription(documentFile)

      // Writing these preferences makes the combined stream in onResume recompute the displayed
      // location.
      storagePreference.chosenUriPath = uri.toString()
      storagePreference.usesTallelorFolder = if (result.usesTallelorFolder) {
        StoragePreference.UsesTallelorFolderType.YES
      } else {
        StoragePreference.UsesTallelorFolderType.NO
      }

      switchStorage(StoragePreference.Type.SHARED, result)
    }
  }

  /**
   * Runs on the IO dispatcher in a fixed order: unload the project, disconnect, point the library
   * at the new data file, then reconnect. The returned Job is the main-thread log launch, since it
   * is the last expression of the withContext block.
   */
  suspend fun switchStorage(storageType: StoragePreference.Type, storageDescription: DeviceStorageDescription): Job {
    return withContext(Dispatchers.IO) {
      val library = MainComponent.resourceManager.primaryProjectLibrary as TallelorLibrary

      MainComponent.tallelorKit.conductor.unloadProject()
      library.disconnect()
      // The data file must be updated while the library is disconnected, so connect opens the new
      // file.
      library.updateDataFile(storageDescription.file)
      library.connect()

      GlobalScope.launch(Dispatchers.Main) {
        MainComponent.messageService.log(
            MainComponent.component.getString(R.string.storage_switched_title),
            MainComponent.component.getString(
                R.string.storage_switched_message,
                storageType.toString(),
                StorageUtil.generatePrettyPath(
                    storageType,
                    storageDescription.folder.uri.toString(),
                    storageDescription.usesTallelorFolder,
                    StorageUtil.internalFilesDir()
                )
            ),
            Severity.Info,
            Tag.tallelorApp.tags(Tag.DEVICE_LIBRARY)
        )
      }
    }
  }

  fun switchToInternalStorage(filesDir: File) {
    GlobalScope.launch {
      // Preparing the description runs inside the coroutine, not on the caller's thread.
      val description = MainComponent.manager.prepareInternalStorageDescription(filesDir)

      switchStorage(StoragePreference.Type.PRIVATE, description)
    }
  }

  /**
   * Example: Severity.Warning with 2 gives the title "Warning Message", the tag "warning" and OK
   * plus Cancel buttons. Lowercasing with a fixed locale keeps the tag independent of the device
   * language.
   */
  private fun generateMessage(severity: Severity, callbackCount: Int): () -> Unit {
    val title = "${severity.name} Message"
    val tag = severity.name.toLowerCase(Locale.CANADA)
    val description = "Just a simple $tag description."

    val pos = if (callbackCount > 0) MessageCallback(R.string.dialog_ok, {}) else null
    val neg = if (callbackCount > 1) MessageCallback(R.string.dialog_cancel, {}) else null
    // Uses >= 3 where the checks above use > 0 and > 1; the resulting thresholds are 1, 2 and 3
    // callbacks.
    val neu = if (callbackCount >= 3) MessageCallback(R.string.dialog_ignore, {}) else null

    return {
      MainComponent.messageService.push(title, description, severity,
          "test".tags(tag),
          pos,
          neg,
          neu)
    }
  }

  override fun onPause(owner: LifecycleOwner) {
    // Disposing ends the subscriptions made in onResume, and the new bag is ready for the next
    // resume.
    disposeBag.dispose()
    disposeBag = SafeCompositeDisposable()
    super.onPause(owner)
  }

  override fun onResume(owner: LifecycleOwner) {
    super.onResume(owner)

    // Keeps the bound switch in sync when saveLastPlayedPosition changes outside this dialog.
    TallelorKitComponent.tallelorKit.settings.playbackSettings
        .subscribe(app.tallelor.kit.model.settings.PlaybackSettings::saveLastPlayedPosition)
        .using(disposeBag)
        .with {
          notifyPropertyChanged(this@SettingsViewModel::saveLastPlayedPosition)
        }

    // Without enhanced device storage no stream is set up, and storageLocation keeps showing
    // "...".
    if (Device.usesEnhancedDeviceStorage()) {
      val type = storagePreference.observableForProperty(StoragePreference::type)
      val usesTallelorFolder = storagePreference
          .observableForProperty(StoragePreference::usesTallelorFolder)
          .map { it == StoragePreference.UsesTallelorFolderType.YES }
      val chosenPath = storagePreference
          .observableForProperty(StoragePreference::chosenUriPath)

      // combineLatest emits once all three sources have emitted, and again whenever any of them
      // changes. Each emission becomes the readable path shown in storageLocation.
      Observables.combineLatest(
          type,
          usesTallelorFolder,
          chosenPath
      ).map { (type, usesTallelorFolder, chosenPath) ->
        StorageUtil.generatePrettyPath(
            type,
            chosenPath,
            usesTallelorFolder,
            StorageUtil.internalFilesDir())
      }.subscribeUsing(disposeBag){
        storageLocation = it
      }
    }
  }
}
