/*
 * Storage description with a folder, a data file and a flag. As a data class, its equality
 * compares all three.
 */
package app.tallelor

import androidx.documentfile.provider.DocumentFile

import app.tallelor.kit.util.DataFile

data class NMR1SharedDeviceStorageDescription(
    override val folder: DocumentFile,
    override val file: DataFile,
    override val usesTallelorFolder: Boolean
) : DeviceStorageDescription
