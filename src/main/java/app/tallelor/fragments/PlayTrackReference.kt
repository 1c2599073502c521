/*
 * Forwards the track, the URID list and the play flag unchanged to the held fragment's onPlayTrack
 * method.
 */
package app.tallelor.fragments

import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track

private class PlayTrackReference(private val fragment: SearchFragment) : (Track, List<URID>, Boolean) -> Unit { override fun invoke(track: Track, existingProjects: List<URID>, play: Boolean) { fragment.onPlayTrack(track, existingProjects, play) }   }
