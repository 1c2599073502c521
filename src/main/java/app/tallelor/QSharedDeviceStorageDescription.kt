/*
 * Storage description that also carries a UriPermission. As a data class, its equality compares
 * the permission, folder, file and flag.
 */
package app.tallelor

import android.content.UriPermission

import androidx.documentfile.provider.DocumentFile

import app.tallelor.kit.util.DataFile

data class QSharedDeviceStorageDescription(
    val uriPermission: UriPermission,
    override val folder: DocumentFile,
    override val file: DataFile,
    override val usesTallelorFolder: Boolean
) : DeviceStorageDescription
