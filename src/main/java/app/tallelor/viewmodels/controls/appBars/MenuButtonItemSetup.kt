/*
 * Sets up an existing badge button as the menu button and stores it in the view model's menuItem.
 */
package app.tallelor.viewmodels.controls.appBars

import android.content.Context
import androidx.core.content.ContextCompat
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.ui.viewmodels.appBar.BadgeButtonAppBarItem

class MenuButtonItemSetup(
    val viewModel: ProjectsAppBarViewModel
) : (BadgeButtonAppBarItem) -> Unit {

    override fun invoke(buttonItem: BadgeButtonAppBarItem) {
        // Throws if there is no current activity or the drawable can't be loaded.
        buttonItem.icon = ContextCompat.getDrawable(
            MainComponent.manager.currentActivity.value!! as Context,
            R.drawable.ic_menu
        )!!
        viewModel.menuItem = buttonItem
    }
}
