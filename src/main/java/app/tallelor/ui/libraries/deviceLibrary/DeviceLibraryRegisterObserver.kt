/*
 * Clears the library's cached resources, then registers its observer for external audio media,
 * including descendant URIs.
 */
package app.tallelor.ui.libraries.deviceLibrary

import android.provider.MediaStore

fun DeviceLibrary.registerObserver() {
    resources.clear()
    contentResolver.registerContentObserver(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
        true,
        contentObserver
    )
}
