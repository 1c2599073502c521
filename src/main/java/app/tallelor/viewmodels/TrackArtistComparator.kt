package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project

import kotlin.comparisons.compareValues

/**
 * Casts both arguments to Project. compareValues puts a null artist before any non-null artist.
 */
class TrackArtistComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = compareValues(
        (a as Project).trackArtist,
        (b as Project).trackArtist
    )
}
