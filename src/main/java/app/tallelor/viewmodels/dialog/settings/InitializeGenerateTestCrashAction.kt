/*
 * Action that asks the navigation provider to generate a test crash on each call.
 */
package app.tallelor.viewmodels.dialog.settings

private class InitializeGenerateTestCrashAction(private val navigationProvider: SettingsDebugViewModel.NavigationProvider) :
    (() -> Unit) {

    override fun invoke() {
        navigationProvider.generateTestCrash()
    }

}
