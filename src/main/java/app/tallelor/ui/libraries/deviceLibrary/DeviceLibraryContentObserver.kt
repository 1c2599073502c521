/*
 * Watches for content changes and, on each notification, reconnects the device library in a
 * coroutine on the default dispatcher rather than on the handler thread.
 */
package app.tallelor.ui.libraries.deviceLibrary

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import app.tallelor.kit.util.abandon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeviceLibraryContentObserver(
    private val library: DeviceLibrary,
    handler: Handler,
) : ContentObserver(handler) {

    override fun onChange(selfChange: Boolean) {
        // Forwarding with a null URI sends both overloads through the same reconnect path.
        onChange(selfChange, null)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        GlobalScope.launch(Dispatchers.Default) {
            library.reconnect()
        }.abandon()
    }

    /**
     * Returning true also reports changes that this observer's own process triggers.
     */
    override fun deliverSelfNotifications(): Boolean = true

}
