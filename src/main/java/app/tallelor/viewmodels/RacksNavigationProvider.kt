/*
 * Adapts PlayerViewModel to the racks layout's NavigationProvider by forwarding URL launches and
 * billing requests to the model's own navigationProvider.
 */
package app.tallelor.viewmodels

import app.tallelor.viewmodels.racks.RacksLayoutViewModel

class RacksNavigationProvider(private val model: PlayerViewModel) : RacksLayoutViewModel.NavigationProvider {
  override fun launchLocalizedURL(url: Int) {
    model.navigationProvider.launchLocalizedURL(url)
  }

  override fun openBilling() {
    model.navigationProvider.openBilling()
  }
}
