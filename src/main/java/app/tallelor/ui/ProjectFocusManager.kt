/*
 * Declares a single no-argument operation, focusProject, for implementations to supply.
 */
package app.tallelor.ui

interface ProjectFocusManager {
    fun focusProject()
}
