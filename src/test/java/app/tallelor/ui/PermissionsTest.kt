/*
 * Tests DevicePermissionsManager through UiTestActivity. Resuming an activity asks for the denied
 * permissions, answer feeds the replies back, and the manager's permissionsAcceptedFlow and
 * hasDeniedPermissions follow them. Only required permissions decide acceptance. A permission
 * whose rationale should be shown gets a dialog that leads to the app's settings, and the dialog
 * appears again on each resume while the permission stays denied.
 */
package app.tallelor.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PermissionsTest {
    /**
     * Answers the last permission request as the system would. It grants the chosen permissions on
     * the application first, so checks made inside the callback already see them, then delivers
     * matching results and runs the main looper so posted work finishes. For example, with the
     * predicate it != POST_NOTIFICATIONS, every requested permission except that one is granted
     * and reported as granted.
     */
    private fun answer(activity: UiTestActivity, granted: (String) -> Boolean) {
        val request = shadowOf(activity).lastRequestedPermission
        val perms = request.requestedPermissions
        shadowOf(activity.application).grantPermissions(*perms.filter(granted).toTypedArray())
        activity.onRequestPermissionsResult(request.requestCode, perms,
            IntArray(perms.size) { if (granted(perms[it])) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED })
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Resuming asks for the denied permissions, and the grant is tracked. */
    @Test
    fun resumeRequestsDeniedPermissionsAndTracksTheGrant() {
        val ui = UiTestComponent()
        val activity = Robolectric.buildActivity(UiTestActivity::class.java).setup().get()
        // setup runs through onResume, which has already made the request.
        val asked = shadowOf(activity).lastRequestedPermission.requestedPermissions.toSet()
        assertTrue(Manifest.permission.READ_MEDIA_AUDIO in asked)
        assertFalse(ui.permissions.permissionsAcceptedFlow.value)

        answer(activity) { true }
        assertTrue(ui.permissions.permissionsAcceptedFlow.value)
        assertFalse(ui.permissions.hasDeniedPermissions)
    }

    /** A denied notification permission (optional) does not hold the app back; a denied file one does. */
    @Test
    fun onlyRequiredPermissionsGateAcceptance() {
        val ui = UiTestComponent()
        answer(Robolectric.buildActivity(UiTestActivity::class.java).setup().get()) {
            // Every permission except notifications is granted.
            it != Manifest.permission.POST_NOTIFICATIONS
        }
        assertTrue(ui.permissions.permissionsAcceptedFlow.value)

        // Revoking the file permission afterwards makes the next activity's resume ask again and
        // turns acceptance back to false.
        shadowOf(ui.application).denyPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val next = Robolectric.buildActivity(UiTestActivity::class.java).setup().get()
        assertFalse(ui.permissions.permissionsAcceptedFlow.value)
        assertTrue(Manifest.permission.READ_MEDIA_AUDIO in shadowOf(next).lastRequestedPermission.requestedPermissions)
    }

    /** A permission refused before gets a rationale dialog, and again on each return from the settings while it stays denied. */
    @Test
    fun rationaleIsShownOnEachReturnWhileDenied() {
        UiTestComponent()
        val controller = Robolectric.buildActivity(UiTestActivity::class.java).setup()
        val activity = controller.get()
        // Marks the audio permission as one the user refused before, which is what selects the
        // rationale dialog over a plain request.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_AUDIO, true)
        answer(activity) { it != Manifest.permission.READ_MEDIA_AUDIO }
        val first = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        first.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every started intent until nextStartedActivity returns null, and looks for the
        // app details settings screen among them.
        assertTrue(Settings.ACTION_APPLICATION_DETAILS_SETTINGS in generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action })

        // Pausing and then resuming plays the return from the settings. With the permission still
        // denied, a new dialog is showing.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() !== first && ShadowDialog.getLatestDialog().isShowing)
    }
}
