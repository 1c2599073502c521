/*
 * Gives the project info dialog a navigation provider that holds the search fragment only through
 * a weak reference.
 */
package app.tallelor.fragments

import app.tallelor.controls.ProjectInfoDialog
import app.tallelor.kit.util.discard
import java.lang.ref.WeakReference

class WeakSearchFragmentNavigationProvider(private val ref: WeakReference<SearchFragment>) : ProjectInfoDialog.NavigationProvider {
    /**
     * Once the fragment has been collected, get returns null and no refresh happens; any result is
     * passed to discard.
     */
    @Deprecated("lists should be smart enough to update themselves without this callback, perhaps a dialog onDismissed is more appropriate to trigger updating")
    override fun refreshUpdatedProjectRow() { (ref.get()?.refreshUpdatedProjectRow()).discard() }
}
