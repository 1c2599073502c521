/*
 * Yields a SAFPermissedDocument from a tree URI, or through a suspending call.
 */
package app.tallelor.ui.storage

import android.net.Uri

interface SAFResolver {
    fun resolveExistingSAFPermission(treeUri: Uri): SAFPermissedDocument
    suspend fun resolveSAFPermission(documentsUri: Uri? = null): SAFPermissedDocument
}
