package app.tallelor.fragments

import app.tallelor.kit.resources.models.Project

/**
 * Holds the fragment strongly; passes the project unchanged to openProjectInfo.
 */
private class OpenProjectInfoReference(private val fragment: SearchFragment) : (Project) -> Unit { override fun invoke(p1: Project) { fragment.openProjectInfo(p1) } }
