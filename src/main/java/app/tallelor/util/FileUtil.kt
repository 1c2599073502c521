/*
 * Formats file locations and sizes for display. formatPath turns a folder's parent directory into
 * a localized storage-root label plus the path below that root. formatLength picks a binary unit
 * for the file size.
 */
package app.tallelor.util

import android.net.Uri
import android.os.Environment

import app.tallelor.MainComponent
import app.tallelor.R

import java.io.File

object FileUtil {
    data class PathResult(
        val root: String,
        val path: String,
    ) {
        override fun toString() = "$root $path"
    }

    fun formatPath(folder: File): PathResult? {
        var path = ""
        try {
            // parentFile!! throws NullPointerException when there is no parent, and the catch
            // below turns that into null. For example, /storage/emulated/0/Music/Rock gives the
            // segments [storage, emulated, 0, Music].
            val parts = Uri.fromFile(folder.parentFile!!).pathSegments

            val root: String
            try {
                if (Environment.isExternalStorageRemovable(folder)) {
                    root = externalStorageRoot
                    if (parts.size > 2) {
                        path = parts.subList(2, parts.size).joinToString(File.separator)
                    }
                } else {
                    root = internalStorageRoot
                    if (parts.size > 3) {
                        // Using the example above, dropping three segments leaves "Music", which
                        // becomes "Music/" after the separator is appended.
                        path = parts.subList(3, parts.size).joinToString(File.separator)
                    }
                }
            } catch (e: IllegalArgumentException) {
                // isExternalStorageRemovable throws this for paths that are not on a known storage
                // volume, so the raw path is shown with an empty root.
                return PathResult("", folder.path)
            }
            path += File.separator
            return PathResult(root, path)
        } catch (e: NullPointerException) {
            return null
        }
    }

    fun formatLength(file: File): String {
        val size = file.length()
        val fSize = size.toFloat()
        // For example, 1536 bytes gives "1.50 KiB". The formatting uses the default locale, so the
        // decimal separator can differ between devices.
        return if (fSize >= GiB) {
            String.format("%.2f GiB", (fSize / GiB))
        } else if (fSize >= MiB) {
            String.format("%.2f MiB", (fSize / MiB))
        } else if (fSize >= KiB) {
            String.format("%.2f KiB", (fSize / KiB))
        } else {
            "$size Bytes"
        }
    }

    private val externalStorageRoot by lazy {
        MainComponent.resources.getString(R.string.browser_library_root_external)
    }
    private val internalStorageRoot by lazy {
        MainComponent.resources.getString(R.string.browser_library_root_internal)
    }

    /**
     * The unit sizes are Float values, so GiB is 1073741824f.
     */
    private const val KiB = 1024.0f
    private const val MiB = KiB * 1024.0f
    private const val GiB = MiB * 1024.0f
}
