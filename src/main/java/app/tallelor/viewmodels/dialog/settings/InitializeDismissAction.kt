/*
 * No-argument action that calls dismiss on the given navigation provider whenever invoked.
 */
package app.tallelor.viewmodels.dialog.settings

private class InitializeDismissAction(private val navigationProvider: SettingsDebugViewModel.NavigationProvider) :
    (() -> Unit) {

    override fun invoke() {
        navigationProvider.dismiss()
    }

}
