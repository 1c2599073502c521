/*
 * Function object that returns the Spotify main URL string resource, looked up again on every
 * call.
 */
package app.tallelor.ui.libraries

import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.R

object SpotifyMainUrl : () -> String {
    override fun invoke(): String =
        TallelorUiComponent.component.getString(R.string.spotify_api_main_url)
}
