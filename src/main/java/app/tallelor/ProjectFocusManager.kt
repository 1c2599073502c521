/*
 * Contract with one operation, focusProject, whose effect is left to implementers.
 */
package app.tallelor

interface ProjectFocusManager {
    fun focusProject()
}
