/*
 * Declares a validator that maps URIDs to a load State, with suspending checks for projects and
 * tracks. A handler for failed loads is supplied through initializeFailedLoadHandler.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.validator.Validator

interface ProjectValidator : Validator<URID, ProjectValidator.State> {
    enum class State {
        NONE,
        LOADING,
        NO_INTERNET,
        MISSING,
        READY
    }

    suspend fun getProjectState(project: Project): State
    suspend fun getTrackState(trackUrid: URID): State

    suspend fun verifyProject(project: Project): Boolean
    fun initializeFailedLoadHandler(failedLoadHandler: FailedLoadHandler)

    /**
     * Of these callbacks, two suspend and return a Boolean, and displaying the project info dialog
     * does not.
     */
    interface FailedLoadHandler {
        fun displayProjectInfoDialog(project: Project)
        suspend fun signIntoStreamingService(project: Project): Boolean
        suspend fun handleError(project: Project, engineScope: AppScope?, error: Throwable): Boolean
    }
}
