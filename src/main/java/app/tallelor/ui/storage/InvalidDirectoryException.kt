/*
 * Runtime error whose message names the picked folder URI and the number of persisted URI
 * permissions.
 */
package app.tallelor.ui.storage

import android.net.Uri

class InvalidDirectoryException(directoryUri: Uri, permissionCount: Int): RuntimeException(
    "you didn't grant permission to a valid folder " + directoryUri + ", persisted URIs " + permissionCount)
