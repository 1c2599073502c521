/*
 * Pairs a Track with the URIDs of the projects it is listed with.
 */
package app.tallelor.kit.model

import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track

data class AssociatedTrack(val track: Track,
                           val projects: List<URID>)
