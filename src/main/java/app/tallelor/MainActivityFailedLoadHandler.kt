/*
 * Handles failed project loads for MainActivity by choosing a service-specific error display,
 * reopening the project info dialog, or running a streaming-service sign-in. handleError maps the
 * engine scope to a Spotify or Apple Music error handler, whose display result becomes the return
 * value. signIntoStreamingService turns the LoginPresenter's callback into a suspending call
 * through a CompletableDeferred. Both the dialog and the presenter are stored on the activity, so
 * that is where later code finds them.
 */
package app.tallelor

import android.util.Log
import androidx.core.view.GravityCompat
import app.tallelor.controls.ProjectInfoDialog
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.AppleMusicLibrary
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.libraries.SpotifyLibrary
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.ALog
import app.tallelor.libraries.loginPresenter.LoginPresenter
import app.tallelor.messaging.AppleMusicErrorHandler
import app.tallelor.messaging.SpotifyErrorHandler
import app.tallelor.util.URLLauncher
import app.tallelor.util.asUrlLauncher
import kotlinx.coroutines.CompletableDeferred

class MainActivityFailedLoadHandler internal constructor(
    private val activity: MainActivity
) : ProjectValidator.FailedLoadHandler {
    override suspend fun handleError(project: Project, engineScope: AppScope?, error: Throwable): Boolean {
        return try {
            // A null scope or any scope other than SPOTIFY and APPLE_MUSIC gives false, meaning no
            // error was shown.
            when (engineScope) {
                AppScope.SPOTIFY ->
                    SpotifyErrorHandler(
                        activity.asUrlLauncher() as URLLauncher.LocalizedNavigationProvider,
                        activity.resourceManager.getProvider(SpotifyLibrary::class, null) as SpotifyLibrary
                    ).displayError(error)
                AppScope.APPLE_MUSIC -> {
                    AppleMusicErrorHandler(
                        activity.asUrlLauncher() as URLLauncher.LocalizedNavigationProvider,
                        activity.resourceManager.getProvider(AppleMusicLibrary::class, null) as AppleMusicLibrary
                    ).displayError(error)
                }
                else -> false
            }
        } catch (e: Exception) {
            ALog.println(
                Log.ERROR,
                javaClass.canonicalName ?: javaClass.simpleName,
                Log.getStackTraceString(e)
            )
            false
        }
    }

    override fun displayProjectInfoDialog(project: Project) {
        // The dialog already held is dismissed before being replaced, so the activity keeps at
        // most one project info dialog through this path.
        activity.dismissProjectInfoDialog()
        val dialog = ProjectInfoDialog(project, false).apply {
            initialize(this@MainActivityFailedLoadHandler.activity.asNavigationProvider)
            show(this@MainActivityFailedLoadHandler.activity.supportFragmentManager, ProjectInfoDialog::class.java.simpleName)
        }
        activity.projectInfoDialog = dialog
    }

    override suspend fun signIntoStreamingService(project: Project): Boolean {
        // Only the first track's scope picks the service, so an empty track list or a null scope
        // returns false without showing a dialog.
        val track = project.tracks.firstOrNull() ?: return false
        val library = track.scope ?: return false
        val deferred = CompletableDeferred<Boolean>()
        val loginPresenter = LoginPresenter(library)
        loginPresenter.launchAuthenticationDialog(
            activity.supportFragmentManager
        ) { account ->
            activity.focusProject()
            // The drawer is closed only when it is open at the START edge.
            if (activity.drawerController.isDrawerOpen(GravityCompat.START)) {
                activity.drawerController.closeDrawer(GravityCompat.START)
            }
            // Completing the deferred with the callback's account value resumes the await below,
            // and that value is returned.
            deferred.complete(account)
        }
        activity.loginPresenter = loginPresenter
        return deferred.await()
    }
}
