/*
 * Runtime exception carrying a localized load-failure message that includes the failing track's
 * identifier.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.resources.URID

class SpotifyLoadTrackFailedException(track: URID) : RuntimeException(
	TallelorKitComponent.component.getString(R.string.audioEngine_loadFailedMessage, track.identifier)
)
