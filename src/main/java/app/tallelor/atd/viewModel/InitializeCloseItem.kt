/*
 * Sets up an app-bar button as a close control: its label and icon come from the item's own asset
 * provider, and tapping it calls config.closeDialog(false).
 */
package app.tallelor.atd.viewModel

import app.tallelor.R
import app.tallelor.ui.viewmodels.appBar.ButtonAppBarItem

internal class InitializeCloseItem(private val config: ATDStatusViewModel.Config) : (ButtonAppBarItem) -> Unit {
    override fun invoke(item: ButtonAppBarItem) {
        item.text = item.assetProvider.getString(R.string.content_desc_nav_close)
        item.icon = item.assetProvider.getDrawable(R.drawable.ic_close)
        item.action = { config.closeDialog(false) }
    }
}
