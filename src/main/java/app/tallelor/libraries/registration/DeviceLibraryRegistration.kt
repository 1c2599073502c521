/*
 * Creates one DeviceLibrary at construction from a content resolver, a handler and shared
 * preferences, and exposes it as this registration's library.
 */
package app.tallelor.libraries.registration

import android.content.ContentResolver
import android.content.SharedPreferences
import android.os.Handler
import app.tallelor.kit.libraries.registration.Registration
import app.tallelor.ui.libraries.deviceLibrary.DeviceLibrary

class DeviceLibraryRegistration(
    contentResolver: ContentResolver,
    contentHandler: Handler,
    sharedPref: SharedPreferences,
) : Registration {
    override val library = DeviceLibrary(contentResolver, contentHandler, sharedPref)
}
