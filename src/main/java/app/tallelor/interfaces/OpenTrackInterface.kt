/*
 * Contract for opening a single track, given its URID.
 */
package app.tallelor.interfaces

import app.tallelor.kit.resources.URID

interface OpenTrackInterface {
	fun openTrack(trackURID: URID)
}
