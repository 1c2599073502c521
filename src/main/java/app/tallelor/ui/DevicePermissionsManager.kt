/*
 * Tracks whether the permissions in the app's manifest are granted and runs the flow that asks the
 * user for the missing ones. `initialize` reads the manifest list once and filters it by API level
 * and an ignore list. `verifyPermissions` then checks each permission and publishes the overall
 * result to a `StateFlow`. `requestPermissions` sends denied permissions either to the system
 * request dialog or to a rationale dialog. `handlePermissionRequestResult` merges the grant
 * results and calls `requestPermissions` again, so the cycle repeats until every required
 * permission is granted or a dialog takes over. Shared status is guarded by synchronizing on the
 * instance.
 */
package app.tallelor.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Process
import android.provider.Settings
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.log
import app.tallelor.kit.util.getWeakRef
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DevicePermissionsManager {
    companion object {
        const val playStorePermission = "com.android.vending.BILLING"

        /**
         * Minimum SDK level for each permission. `initialize` drops any permission whose level is
         * above the device's `SDK_INT`. For example, on SDK 32, `POST_NOTIFICATIONS` (33) is
         * removed, while `WAKE_LOCK` (1) is kept. A permission not listed here defaults to 1, so
         * it is never dropped.
         */
        private val PERMISSION_API_MAP = hashMapOf(
            Manifest.permission.FOREGROUND_SERVICE to 28, // Build.VERSION_CODES.P
            Manifest.permission.ACCESS_NETWORK_STATE to 1, // Build.VERSION_CODES.BASE
            Manifest.permission.INTERNET to 1, // Build.VERSION_CODES.BASE
            Manifest.permission.REORDER_TASKS to 1, // Build.VERSION_CODES.BASE
            Manifest.permission.WAKE_LOCK to 1, // Build.VERSION_CODES.BASE
            Manifest.permission.READ_EXTERNAL_STORAGE to 16, // Build.VERSION_CODES.JELLY_BEAN
            Manifest.permission.WRITE_EXTERNAL_STORAGE to 4, // Build.VERSION_CODES.DONUT
            Manifest.permission.READ_MEDIA_AUDIO to 33, // Build.VERSION_CODES.TIRAMISU,
            Manifest.permission.POST_NOTIFICATIONS to 33, // Build.VERSION_CODES.TIRAMISU,
        )

        /**
         * Removed from the manifest list before anything else, so these are never checked or
         * requested.
         */
        val ignoredSoftPermissions = listOf(
            Manifest.permission.FOREGROUND_SERVICE_DATA_SYNC
        )

        /**
         * Still checked and may still be requested through the system dialog. They are left out of
         * `hasDeniedPermissions` and `permissionsGranted` and never get a rationale dialog, so
         * denying them does not block the app.
         */
        val optionalPermissions = listOf(
            Manifest.permission.POST_NOTIFICATIONS
        )
    }

    /**
     * Keeps the code in 0..65535, which is the range the activity request-code check accepts.
     * `handlePermissionRequestResult` compares against this same value to recognise results from
     * this instance.
     */
    private val requestCode: Int get() = hashCode() and 0xffff
    /**
     * Must be assigned before `requestPermissions` runs, because that method logs through it.
     */
    lateinit var messageService: MessageService
    /**
     * Stays null until `initialize` finds manifest permissions. While it is null,
     * `verifyPermissions` produces an empty status map.
     */
    private var permissions: List<String>? = null
    /**
     * Keys are permission names; values are whether each is granted. The map is always replaced as
     * a whole, never mutated in place.
     */
    private var permissionStatus = emptyMap<String, Boolean>()
    var isInitialized = false
        private set
    /**
     * While this list is non-empty, no new rationale dialog is shown. `verifyPermissions`
     * dismisses and clears the dialogs, which allows the next one.
     */
    internal val alertDialogs: MutableList<WeakReference<AlertDialog>> = arrayListOf()

    /**
     * An empty map, as before initialization, yields false here and true in `permissionsGranted`.
     * Either way nothing counts as missing.
     */
    val hasDeniedPermissions get() = permissionStatus.filterKeys { it !in optionalPermissions }.let {
        if (it.isEmpty()) return@let false
        return@let it.values.any { status -> !status }
    }

    val permissionsGranted get() = permissionStatus.filterKeys { it !in optionalPermissions }.let {
        if (it.isEmpty()) return@let true
        return@let it.values.all { status -> status }
    }

    /**
     * Starts false and is updated after each status check and each merge of request results.
     */
    private val _permissionsAcceptedSubject = MutableStateFlow(false)
    val permissionsAcceptedFlow: StateFlow<Boolean> get() = _permissionsAcceptedSubject

    @Suppress("DEPRECATION")
    @Synchronized
    fun initialize(activity: TallelorActivity): Boolean {
        // Repeat calls after success return true without reading the manifest again.
        if (isInitialized) return isInitialized

        // Read the permissions requested in the manifest
        val info = if (Build.VERSION.SDK_INT >= 33) {
            activity.packageManager.getPackageInfo(
                activity.packageName,
                PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
            )
        } else {
            activity.packageManager.getPackageInfo(
                activity.packageName,
                PackageManager.GET_PERMISSIONS
            )
        }
        // If the package info is null or the app requests no permissions, `isInitialized` stays
        // false, so a later call tries again.
        val applicationPermissions = info?.requestedPermissions?.filter { it !in ignoredSoftPermissions }
        if (info != null && applicationPermissions != null) {
            permissions = applicationPermissions.filter { (PERMISSION_API_MAP[it] ?: 1) <= Build.VERSION.SDK_INT }
            verifyPermissions(activity.getWeakRef())
            isInitialized = true
        }

        return isInitialized
    }

    @Synchronized
    fun verifyPermissions(contextRef: WeakReference<Context>) {
        val context = contextRef.get()!!
        if (contextRef.get() != null) {
            // Any open rationale dialog is dismissed because the status is being re-read, and the
            // next pass may show one again.
            alertDialogs.toList().forEach { it.get()?.dismiss() }
            alertDialogs.clear()
        }
        // Each permission is checked against the current context. With no permission list the map
        // is empty, which makes `permissionsGranted` true.
        permissionStatus = permissions?.associateWith { permission ->
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        } ?: emptyMap()
        _permissionsAcceptedSubject.value = permissionsGranted
    }

    @SuppressLint("InlinedApi")
    @Synchronized
    fun requestPermissions(activity: TallelorActivity) {
        // Returns at once when every non-optional permission is granted or the status is still
        // empty.
        if (permissionsGranted) return

        val requestPermissions = arrayListOf<String>()
        val showRationale = arrayListOf<String>()
        // Includes optional permissions, so they can still reach the system request dialog.
        val deniedPermissions = permissionStatus.filterValues { r -> !r }.keys

        deniedPermissions.forEach { requiredPermission ->
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, requiredPermission)) {
                showRationale += requiredPermission
            } else {
                requestPermissions += requiredPermission
            }
        }

        // If this permission needs requesting, only the blocking exit dialog is shown and no other
        // permission is requested.
        if (requestPermissions.contains(DevicePermissionsManager.playStorePermission)) {
            showPlayStoreDialog(activity)
            return
        }

        if (requestPermissions.isNotEmpty() || showRationale.isNotEmpty()) {
            messageService.log(Severity.Info)
                .title("Requesting Permissions")
                .tag("permissions")
                .send()
        }

        // A direct system request takes priority. Rationale dialogs appear only when nothing can
        // be requested directly.
        if (requestPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(activity,
                requestPermissions.toTypedArray(), requestCode)
        } else if (showRationale.isNotEmpty()) {
            activity.lifecycleScope.launch(Dispatchers.Main) {
                // The dialog is added to `alertDialogs` as soon as it is shown. So only the first
                // non-optional permission in this list gets a dialog; later ones skip it at the
                // `isEmpty` check.
                showRationale.filterNot { permission -> permission in optionalPermissions }.forEach { r ->
                    val message = when (r) {
                        Manifest.permission.INTERNET -> R.string.permissions_rationale_message_internet
                        Manifest.permission.ACCESS_NETWORK_STATE -> R.string.permissions_rationale_message_internet
                        Manifest.permission.REORDER_TASKS -> R.string.permissions_rationale_message_task_reorder
                        Manifest.permission.READ_EXTERNAL_STORAGE -> R.string.permissions_rationale_message_files
                        Manifest.permission.WRITE_EXTERNAL_STORAGE -> R.string.permissions_rationale_message_files
                        Manifest.permission.READ_MEDIA_AUDIO -> R.string.permissions_rationale_message_files
                        Manifest.permission.FOREGROUND_SERVICE -> R.string.permissions_rationale_message_files
                        Manifest.permission.WAKE_LOCK -> R.string.permissions_rationale_message_wake_lock
                        else -> R.string.permissions_rationale_message_general
                    }

                    if (alertDialogs.isEmpty()) {
                        // The dialog cannot be cancelled. The positive button opens this app's
                        // details screen in system settings; the negative button ends the process.
                        AlertDialog.Builder(activity)
                            .setIcon(R.drawable.ic_info)
                            .setTitle(R.string.permissions_rationale_title)
                            .setMessage(message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.permissions_rationale_positive) { d, _ ->
                                d.dismiss()

                                // Launch the application details activity
                                activity.startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", activity.packageName, null)
                                    ))
                            }
                            .setNegativeButton(R.string.permissions_rationale_negative) { d, _ ->
                                activity.lifecycleScope.launch(Dispatchers.Main) {
                                    d.dismiss()
                                    // Ends the whole app process, because the user declined to
                                    // grant a required permission.
                                    Process.killProcess(Process.myPid())
                                }
                            }
                            .show()
                            .also { d ->
                                // Tint the alert dialog icon
                                d.findViewById<ImageView>(android.R.id.icon)?.apply {
                                    // Picks the tint colour by `Severity.Info`'s ordinal from the
                                    // severity tint array, multiplied onto the icon.
                                    setColorFilter(
                                        d.context.resources.getIntArray(R.array.message_severity_tint)[Severity.Info.ordinal],
                                        PorterDuff.Mode.MULTIPLY
                                    )
                                }
                            }
                            .let { d ->
                                alertDialogs.add(d.getWeakRef())
                            }
                    }
                }
            }
        } else {
            // Reached when no denied permission was sorted into either list, so the current
            // overall status is republished.
            _permissionsAcceptedSubject.value = permissionsGranted
        }
    }

    /**
     * Returns the launched `Job`. The dialog is not cancelable and offers only an exit button, so
     * the app cannot continue past it.
     */
    fun showPlayStoreDialog(activity: TallelorActivity) = activity.lifecycleScope.launch(Dispatchers.Main) {
        AlertDialog.Builder(activity)
            .setIcon(R.drawable.ic_info)
            .setTitle(R.string.permissions_play_store_title)
            .setMessage(R.string.permissions_play_store_message)
            .setCancelable(false)
            .setNegativeButton(R.string.dialog_exit) { d, _ ->
                activity.lifecycleScope.launch(Dispatchers.Main) {
                    d.dismiss()
                    Process.killProcess(Process.myPid())
                }
            }
            .show()
    }

    /**
     * `permissions` and `grantResults` are parallel arrays from the system callback. Results
     * carrying any other request code are ignored.
     */
    fun handlePermissionRequestResult(activity: TallelorActivity, requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != this.requestCode) return
        activity.lifecycleScope.launch {
            synchronized(this@DevicePermissionsManager) {
                // Copies the status map, overwrites or adds an entry for each returned permission,
                // and replaces the map under the lock.
                permissionStatus = permissionStatus.toMutableMap().also { map ->
                    permissions.indices.forEach { i ->
                        map[permissions[i]] = grantResults[i] == PackageManager.PERMISSION_GRANTED
                    }
                }.toMap()
                _permissionsAcceptedSubject.value = permissionsGranted
            }
            // Called after the lock is released. It requests whatever is still denied, or shows a
            // rationale, which continues the cycle until the required permissions are granted.
            requestPermissions(activity)
        }
    }
}
