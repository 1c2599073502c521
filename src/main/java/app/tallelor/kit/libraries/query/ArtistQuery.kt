/*
 * Declares a chainable artist query that combines paging and search. Every setter returns the
 * concrete type Q, so calls keep their type.
 */
package app.tallelor.kit.libraries.query

import app.tallelor.kit.repository.OffsetQuery

public interface ArtistQuery<Q : ArtistQuery<Q>> :
    OffsetQuery<Q>,
    SearchQuery<Q> {

    override val limit: Int
    override fun limit(value: Int): Q

    override val offset: Int
    override fun offset(value: Int): Q

    override val searchString: String?
    override fun searchString(value: String?): Q
}
