/*
 * Project info dialog navigation provider whose only member, the deprecated
 * refreshUpdatedProjectRow callback, just calls discard().
 */
package app.tallelor

import app.tallelor.controls.ProjectInfoDialog
import app.tallelor.kit.util.discard

internal class MainActivityNavigationProvider : ProjectInfoDialog.NavigationProvider {
    @Deprecated(
        message = "lists should be smart enough to update themselves without this callback, " +
            "perhaps a dialog onDismissed is more appropriate to trigger updating"
    )
    override fun refreshUpdatedProjectRow() {
        discard()
    }
}
