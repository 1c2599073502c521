/*
 * Declares a chainable playlist query with paging and search and no extra filters. The self-bound
 * Q makes each setter return the caller's concrete type.
 */
package app.tallelor.kit.libraries.query

import app.tallelor.kit.repository.OffsetQuery

public interface PlaylistQuery<Q : PlaylistQuery<Q>> :
    OffsetQuery<Q>,
    SearchQuery<Q> {

    override val limit: Int
    override fun limit(value: Int): Q

    override val offset: Int
    override fun offset(value: Int): Q

    override val searchString: String?
    override fun searchString(value: String?): Q
}
