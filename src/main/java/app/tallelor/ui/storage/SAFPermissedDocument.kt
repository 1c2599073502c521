/*
 * Pairs a persisted URI permission with the tree DocumentFile it grants access to.
 */
package app.tallelor.ui.storage

import android.content.UriPermission
import androidx.documentfile.provider.DocumentFile

data class SAFPermissedDocument(val uriPermission: UriPermission, val document: DocumentFile)
