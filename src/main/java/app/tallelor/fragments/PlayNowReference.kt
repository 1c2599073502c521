/*
 * Forwards each project it receives to the held fragment's playNow method.
 */
package app.tallelor.fragments

import app.tallelor.kit.resources.models.Project

private class PlayNowReference(private val fragment: SearchFragment) : (Project) -> Unit { override fun invoke(project: Project) { fragment.playNow(project) } }
