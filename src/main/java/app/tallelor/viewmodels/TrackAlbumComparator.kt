package app.tallelor.viewmodels

import app.tallelor.kit.resources.models.Project

import kotlin.comparisons.compareValues

/**
 * Casts both arguments to Project. compareValues puts a null album before any non-null album.
 */
class TrackAlbumComparator<T> : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?) = compareValues(
        (a as Project).trackAlbum,
        (b as Project).trackAlbum
    )
}
