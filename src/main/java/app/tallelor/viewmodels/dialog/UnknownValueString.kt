/*
 * Returns the fragment_player_unknown_value string from MainComponent.resources, looked up again
 * on every call.
 */
package app.tallelor.viewmodels.dialog

import app.tallelor.MainComponent

internal object UnknownValueString : Function0<String> {
  override operator fun invoke(): String =
      MainComponent.resources.getString(
          app.tallelor.R.string.fragment_player_unknown_value)
}
