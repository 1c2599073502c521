/*
 * Drives a FakeAppUpdateManager through simulated in-app update flows by showing debug dialogs
 * whose buttons choose each outcome. run must be called first: it subscribes to the status stream,
 * moves this listener onto the new manager and reads the configured Flow. Each UpdateStatus
 * emission goes to stateChangeHandler, which dismisses the previous dialog and may open a new one.
 * Its buttons call the fake manager's transition methods or push a status onto the shared status
 * subject. The manager's state changes come back through onStateUpdate, which only logs them, and
 * an activity switch re-shows the dialog for Downloading or Installing.
 */
package app.tallelor.ui

import android.app.Activity
import android.app.Dialog

import androidx.appcompat.app.AlertDialog

import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.rxUtil.subscribeUsing
import app.tallelor.kit.util.ALog

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

object TallelorUpdateTester : InstallStateUpdatedListener {

    /**
     * Set by run and read by every branch that drives the fake, so those branches need run to have
     * been called first.
     */
    private lateinit var manager : FakeAppUpdateManager
    private val disposeBag = SafeCompositeDisposable()
    /**
     * Holds at most one dialog at a time; stateChangeHandler dismisses it before acting on each
     * new status.
     */
    private var displayedDialog : Dialog? = null

    /**
     * Copied from the debug settings on each run; only the Checking branch reads it.
     */
    private lateinit var flow : Flow

    fun run(manager: FakeAppUpdateManager, statusObservable: Observable<UpdateStatus>) {
        // Cleared before new subscriptions are added, so that repeated calls to run release the
        // subscriptions made by earlier calls.
        disposeBag.clear()

        // Status Observable
        subscribeUsing(statusObservable, disposeBag) { status ->
            stateChangeHandler(status)
        }

        // Unregister the old listener, this may be new, or whatever the current task state is.
        if (this::manager.isInitialized) {
            // The listener is detached from the previous manager before the field is replaced, so
            // this object stays registered with just one manager.
            this.manager.unregisterListener(this)
        }

        // Register our listener for state updates.
        this.manager = manager
        manager.registerListener(this)

        // Set up some baseline values
        flow = TallelorUiComponent.debugSettings.updateManager.flow

        // Activity Switch Observable
        subscribeUsing(TallelorUiComponent.manager.currentActivityObservable, disposeBag) {
            // The current status can only be read from a BehaviorSubject; any other observable
            // type, or a subject that has not emitted yet, makes an activity switch do nothing.
            val status = (statusObservable as? BehaviorSubject<UpdateStatus>)?.value ?: return@subscribeUsing
            // The open Downloading or Installing dialog was built on the previous activity, so it
            // is rebuilt on the new one. Every other status shows no dialog that needs rebuilding.
            when (status) {
                UpdateStatus.Downloading -> stateChangeHandler(status)
                UpdateStatus.Installing -> stateChangeHandler(status)

                UpdateStatus.Uninitialized,
                UpdateStatus.Checking,
                UpdateStatus.UserQuery,
                UpdateStatus.Downloaded,
                UpdateStatus.Installed,
                UpdateStatus.Failed,
                UpdateStatus.Cancelled,
                UpdateStatus.Latest -> Unit
            }
        }
    }

    enum class Flow {
        NoUpdate,
        Flexible,
        Immediate,
    }

    internal fun stateChangeHandler(status: UpdateStatus) {
        ALog.i(TallelorUpdateTester.javaClass.canonicalName, "Status.${status.name}")

        // Any visible dialog is closed first, so a status that shows nothing, such as Downloaded,
        // still clears the screen.
        displayedDialog?.takeIf { it.isShowing }?.dismiss()

        when (status) {
            UpdateStatus.Checking -> {
                // With the NoUpdate flow, the fake is left without an available update, so the
                // check finds nothing.
                if (flow == Flow.NoUpdate)
                    return

                // Makes the fake report an update with available version code 1 and priority 0.
                manager.setUpdateAvailable(1)
                manager.setUpdatePriority(0)
            }
            UpdateStatus.UserQuery -> {
                // Needs a current activity; the !! throws if none is set.
                displayedDialog = AlertDialog
                        .Builder(TallelorUiComponent.manager.currentActivity!!)
                        .setTitle("Debug Update Request")
                        .setMessage("Does the user accept the update install?")
                        .setPositiveButton("Accept") { _, _ ->
                            ALog.i(TallelorUpdateTester.javaClass.canonicalName, "\tUserAction.Accepts")
                            // For the immediate flow, a second dialog either continues to a
                            // simulated shutdown or pushes Latest onto the status subject to back
                            // out.
                            if (manager.isImmediateFlowVisible) {
                                displayedDialog = AlertDialog
                                        .Builder(TallelorUiComponent.manager.currentActivity!!)
                                        .setTitle("Immediate Install Initiated")
                                        .setMessage("Immediate install will now simulate an app shutdown for install.")
                                        .setNegativeButton("Let Me Back In!") { _, _ ->
                                            (TallelorUiComponent.updateManager.statusObservable as? BehaviorSubject<UpdateStatus>)
                                                    ?.onNext(UpdateStatus.Latest)
                                        }
                                        .setNeutralButton("Continue") { _, _ ->
                                            manager.userAcceptsUpdate()
                                            killApp()
                                        }
                                        .show()
                            } else {
                                // The flexible path reports RESULT_OK under UPDATE_REQUEST_CODE,
                                // as the Play update screen would, and then starts the simulated
                                // download.
                                manager.userAcceptsUpdate()
                                TallelorUiComponent.updateManager.onActivityResult(TallelorUiComponent.updateManager.UPDATE_REQUEST_CODE, Activity.RESULT_OK, null)
                                manager.downloadStarts()
                            }
                        }
                        .setNegativeButton("Reject") { _, _ ->
                            ALog.i(TallelorUpdateTester.javaClass.canonicalName, "\tUserAction.Rejects")
                            // A rejection is reported as RESULT_CANCELED before the fake records
                            // it.
                            TallelorUiComponent.updateManager.onActivityResult(TallelorUiComponent.updateManager.UPDATE_REQUEST_CODE, Activity.RESULT_CANCELED, null)
                            manager.userRejectsUpdate()
                        }
                        .show()
            }
            UpdateStatus.Downloading -> {
                // The three buttons map to the fake's download outcomes: completes, fails, or
                // cancelled by the user.
                displayedDialog = AlertDialog
                        .Builder(TallelorUiComponent.manager.currentActivity!!)
                        .setTitle("Debug Update Download")
                        .setMessage("How shall the download finish?")
                        .setPositiveButton("Success") { _, _ ->
                            ALog.i(TallelorUpdateTester.javaClass.canonicalName, "\tDownloadResult.Success")
                            manager.downloadCompletes() }
                        .setNegativeButton("Failure") { _, _ ->
                            ALog.i(TallelorUpdateTester.javaClass.canonicalName, "\tDownloadResult.Failure")
                            manager.downloadFails()}
                        .setNeutralButton("User Cancelled") { _, _ ->
                            ALog.i(TallelorUpdateTester.javaClass.canonicalName, "\tDownloadResult.UserCancels")
                            manager.userCancelsDownload()
                        }
                        .show()
            }
            // No dialog is shown here; the previous one was already dismissed above.
            UpdateStatus.Downloaded -> {
            }
            UpdateStatus.Installing -> {
                // Offers only success or failure; this install dialog has no cancel option.
                displayedDialog = AlertDialog
                        .Builder(TallelorUiComponent.manager.currentActivity!!)
                        .setTitle("Debug Update Install")
                        .setMessage("How shall the install finish?")
                        .setPositiveButton("Success") { _, _ ->
                            ALog.i(TallelorUpdateTester.javaClass.canonicalName, "\tInstallResult.Success")
                            manager.installCompletes() }
                        .setNegativeButton("Failure") { _, _ ->
                            ALog.i(TallelorUpdateTester.javaClass.canonicalName, "\tInstallResult.Failure")
                            manager.installFails() }
                        .show()

            }
            UpdateStatus.Installed -> {
                // Acceptance is recorded on the fake before the app is closed.
                displayedDialog = AlertDialog
                        .Builder(TallelorUiComponent.manager.currentActivity!!)
                        .setTitle("Flexible Install Initiated")
                        .setMessage("Flexible install will now simulate an app shutdown for install.")
                        .setNeutralButton("Continue") { _, _ ->
                            manager.userAcceptsUpdate()
                            killApp()

                        }
                        .show()
            }
            // These end states show no dialog.
            UpdateStatus.Failed,
            UpdateStatus.Latest,
            UpdateStatus.Uninitialized -> Unit

            UpdateStatus.Cancelled -> {
            }
        }
    }

    /**
     * Uninitialized is pushed first so that the status subject holds a restart state.
     * finishAffinity then finishes the current activity and those below it in its task.
     */
    private fun killApp() {
        (TallelorUiComponent.updateManager.statusObservable as? BehaviorSubject<UpdateStatus>)
                ?.onNext(UpdateStatus.Uninitialized)

        TallelorUiComponent.manager.currentActivity!!.finishAffinity()
    }

    /**
     * Only logs. fromCode throws for any status code it does not list, so an unlisted code ends
     * this callback before both log calls.
     */
    override fun onStateUpdate(state: InstallState) {
        val installStatus = InstallStatus.fromCode(state.installStatus())
        ALog.i(TallelorUpdateTester.javaClass.canonicalName, "InstallStatus.${installStatus.name}")

        when (installStatus) {
            InstallStatus.Unknown -> Unit
            InstallStatus.Pending -> Unit
            InstallStatus.Downloading -> Unit
            InstallStatus.Installing -> Unit
            InstallStatus.Installed -> Unit
            InstallStatus.Failed -> Unit
            InstallStatus.Canceled -> Unit
            InstallStatus.Downloaded -> Unit
        }
        ALog.i(TallelorUpdateTester.javaClass.canonicalName, "State: $state")
    }

}
