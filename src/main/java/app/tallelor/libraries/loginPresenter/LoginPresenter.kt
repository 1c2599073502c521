/*
 * Shows the streaming service authentication dialog and passes its boolean fragment result to the
 * caller's callback.
 */
package app.tallelor.libraries.loginPresenter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResultListener

import app.tallelor.kit.resources.AppScope
import app.tallelor.ui.controls.StreamingServiceAuthenticationDialog

class LoginPresenter(private val scope: AppScope) {

    private var loginDialog : StreamingServiceAuthenticationDialog? = null

    fun launchAuthenticationDialog(fragmentManager: FragmentManager, onComplete: (success: Boolean) -> Unit) {
        val dialog = StreamingServiceAuthenticationDialog()
        dialog.arguments = StreamingServiceAuthenticationDialog.constructArgs(scope)
        dialog.show(fragmentManager, dialog.javaClass.simpleName)
        // Runs when the dialog posts a result under this key; Bundle.getBoolean yields false if
        // was_successful is absent.
        dialog.setFragmentResultListener("result_key") { _, bundle ->
            val successFailure = bundle.getBoolean("was_successful")
            onComplete.invoke(successFailure)
        }

        // Each launch overwrites the reference to the previously shown dialog.
        loginDialog = dialog
    }
}
