/*
 * Supplies one shared project-and-flag callback that ignores both of its arguments.
 */
package app.tallelor.fragments

import app.tallelor.kit.resources.models.Project

private object NoOpProjectCheckedListener: (Project, Boolean) -> Unit { override fun invoke(project: Project, checked: Boolean) { } }
