/*
 * Declares a chainable track query that filters by artist and album, both nullable Strings, on top
 * of paging and search.
 */
package app.tallelor.kit.libraries.query

import app.tallelor.kit.repository.OffsetQuery

public interface TrackQuery<Q : TrackQuery<Q>> :
        OffsetQuery<Q>,
        SearchQuery<Q> {

    public val artistId: String?
    public fun artistId(value: String?): Q

    public val albumId: String?
    public fun albumId(value: String?): Q
}
