/*
 * Supplies one shared project predicate that returns true for every project.
 */
package app.tallelor.fragments

import app.tallelor.kit.resources.models.Project

private object OnLongPressPredicate : (Project) -> Boolean { override fun invoke(project: Project) = true }
