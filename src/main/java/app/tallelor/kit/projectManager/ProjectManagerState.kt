/*
 * Enumerates authentication, media insertion and loading states for the project manager.
 */
package app.tallelor.kit.projectManager

enum class ProjectManagerState {
    Initializing,
    NeedsAuthentication,
    Authenticating,
    AuthenticationFailed,
    InsertMedia,
    Loading,
    LoadSuccess,
    LoadFailed
}
