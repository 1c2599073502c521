/*
 * Wraps the activity's focusProject call as a no-argument function value.
 */
package app.tallelor

/**
 * Focuses the project.
 */
private class FocusProjectAction(val receiver: MainActivity) : () -> Unit {
    override fun invoke() = receiver.focusProject()
}
