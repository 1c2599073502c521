/*
 * A base fragment for browser tabs that opens a search dialog scoped to the subclass's appScope on
 * this fragment's child fragment manager.
 */
package app.tallelor.component.browser

import androidx.fragment.app.Fragment
import app.tallelor.fragments.SearchDialog
import app.tallelor.kit.resources.AppScope

abstract class BaseBrowserTabFragment : Fragment() {
    abstract val appScope: AppScope

    private var searchDialog: SearchDialog? = null

    fun searchAction(
        navigationProvider: SearchDialog.NavigationProvider
    ) {
        (searchDialog ?: SearchDialog()).apply {
            arguments = SearchDialog.constructArgs(appScope)
            this.navigationProvider = navigationProvider
            // Showing is skipped while the dialog is already visible, and it uses the fixed
            // SEARCH_DIALOG_TAG.
            if (!isVisible) {
                show(this@BaseBrowserTabFragment.childFragmentManager, SEARCH_DIALOG_TAG)
            }
        }
    }

    companion object {
        const val SEARCH_DIALOG_TAG = "search_dialog"
    }
}
