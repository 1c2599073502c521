/*
 * Suspending function object that passes a query string to receiver.searchAllProjects and returns
 * its list of project paginators.
 */
package app.tallelor.kit.libraries

import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.models.Project

private class SearchAllProjectsReference(
    private val receiver: TallelorLibrary,
) : suspend (String) -> List<Paginator2<Any, Project>> {
    override suspend fun invoke(query: String): List<Paginator2<Any, Project>> =
        receiver.searchAllProjects(query)
}
