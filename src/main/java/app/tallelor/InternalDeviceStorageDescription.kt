package app.tallelor

import androidx.documentfile.provider.DocumentFile

import app.tallelor.kit.util.DataFile

/**
 * Data class, so equality compares folder, file and the usesTallelorFolder flag.
 */
data class InternalDeviceStorageDescription(
    override val folder: DocumentFile,
    override val file: DataFile,
    override val usesTallelorFolder: Boolean
) : DeviceStorageDescription
