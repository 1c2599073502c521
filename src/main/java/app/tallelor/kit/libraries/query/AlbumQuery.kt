/*
 * Declares a chainable album query that combines paging and search with an optional album id. Each
 * setter returns the concrete type Q.
 */
package app.tallelor.kit.libraries.query

import app.tallelor.kit.repository.OffsetQuery

public interface AlbumQuery<Q : AlbumQuery<Q>> :
        OffsetQuery<Q>,
        SearchQuery<Q> {

    /**
     * Here the album id is a nullable Long, while TrackQuery uses a nullable String for its
     * albumId.
     */
    public val albumId: Long?
    public fun albumId(value: Long?): Q

    override val limit: Int
    override fun limit(value: Int): Q

    override val offset: Int
    override fun offset(value: Int): Q

    override val searchString: String?
    override fun searchString(value: String?): Q
}
