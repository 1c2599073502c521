/*
 * Adapts two directory lookup functions to PrivateDataProvider and calls them on every property
 * read with no caching. The external lookup always receives a null argument.
 */
package app.tallelor.kit.storage.io

import java.io.File

class PrivateDataProviderWrap(
    private val getExternalFilesDirFunc: (String?) -> File,
    private val getFilesDirFunc: () -> File
) : PrivateDataProvider {
    override val externalFilesDir: File?
        get() = getExternalFilesDirFunc(null)

    override val internalFilesDir: File
        get() = getFilesDirFunc()

}
