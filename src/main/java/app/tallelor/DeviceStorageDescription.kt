/*
 * Common shape for device storage locations: a folder, a data file and a folder flag.
 */
package app.tallelor

import androidx.documentfile.provider.DocumentFile

import app.tallelor.kit.util.DataFile

sealed interface DeviceStorageDescription {
    val folder: DocumentFile
    val file: DataFile
    val usesTallelorFolder: Boolean
}
