/*
 * Supplies the internal files directory and an optional external one.
 */
package app.tallelor.kit.storage.io

import java.io.File

interface PrivateDataProvider {
    val externalFilesDir: File?
    val internalFilesDir: File
}
