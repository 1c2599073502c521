/*
 * Forwards each project it receives to the held fragment's openProjectInfo method.
 */
package app.tallelor.fragments

import app.tallelor.kit.resources.models.Project

private class OpenProjectInfoReference(private val fragment: SearchFragment) : (Project) -> Unit { override fun invoke(project: Project) { fragment.openProjectInfo(project) } }
