/*
 * Turns storage locations into display text and supplies storage defaults. A tree document URI's
 * path is split into a volume tag and a directory part. The tag is mapped either to a
 * string-resource alias or to a name looked up in the system storage volumes. generatePrettyPath
 * then joins the resulting elements with " > ". Every member lives in the companion object and
 * reads resources or the application through MainComponent, so MainComponent must be set up before
 * first use.
 */
package app.tallelor.util

import android.content.Context
import android.net.Uri
import android.os.storage.StorageManager
import android.provider.DocumentsContract
import android.util.Log
import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.util.Device
import java.io.File
import java.util.regex.Pattern

class StorageUtil {

    companion object {

        /**
         * Provider authority used with ANDROID_DOCID to build the default shared documents URI.
         */
        private const val DEFAULT_EXTERNAL_STORAGE_PROVIDER_AUTHORITY =
            "com.android.externalstorage.documents"

        /**
         * Resolved once, when the companion object initializes. Its keys are volume tags that
         * extractVolumeElements shows with a resource string instead of querying the system.
         */
        private val documentAliases = mapOf(
            "home" to MainComponent.component.getString(R.string.storage_directory_home),
            "primary" to MainComponent.component.getString(R.string.storage_directory_primary)
        )

        /**
         * Internal app files folder
         */
        fun internalFilesDir(): File {
            // Returns the app-specific directory from getExternalFilesDir. The !! throws
            // NullPointerException if the platform returns null, for example when that storage is
            // unavailable.
            return MainComponent.application.getExternalFilesDir(null)!!
        }

        /**
         * Default document id for tree uri
         */
        private val ANDROID_DOCID =
            if (Device.isAndroidPPlus) {
                "primary:Documents"
            } else {
                "home:"
            }

        /**
         * Builds a document URI, not a tree URI, on the external storage provider. The document id
         * is "primary:Documents" when Device.isAndroidPPlus is true, and "home:" otherwise.
         */
        fun getSharedStorageDefaultDocumentsUri(): Uri {
            return DocumentsContract.buildDocumentUri(
                DEFAULT_EXTERNAL_STORAGE_PROVIDER_AUTHORITY,
                ANDROID_DOCID
            )
        }

        private fun extractVolumeNameFromDescription(string: String): String? {
            val pattern = Pattern.compile("")
            val matcher = pattern.matcher(string)
            // Yields capture group 1 of the first match, or null when nothing in the text matches.
            return if (matcher.find()) {
                matcher.group(1)
            } else null
        }

        /**
         * Extracts friendlier name for a volume from the description of the matching storage volume.
         * Falls back to the tag itself.
         *
         * @param volumeTag Volume tag (Uuid)
         */
        fun extractVolumeName(volumeTag: String): String {
            // Any failure, including in the system service lookup or the cast, is logged and
            // answered with the unchanged tag.
            return try {
                var result = volumeTag

                val storageManager =
                    MainComponent.application.applicationContext.getSystemService(Context.STORAGE_SERVICE) as StorageManager
                // Keeps only the volumes whose uuid equals the tag and searches the text of the
                // list's toString. When no name is found, the tag itself is returned.
                val volumeName = storageManager.storageVolumes
                    .filter { it.uuid == volumeTag }
                    .toString()
                    .let { extractVolumeNameFromDescription(it) }

                if (volumeName != null) {
                    result = volumeName
                }
                result
            } catch (err: Throwable) {
                Log.e("Storage", "Unable to determine storage volume name by tag '$volumeTag'")
                volumeTag
            }
        }

        /**
         * Extracts elements of volume name formatted in a way suitable for displaying.
         *
         * After extraction, the elements can be put together by inserting a separator between them.
         */
        fun extractVolumeElements(volumeTag: String): List<String> {
            // An empty tag gives an empty list. A tag in documentAliases is split from its alias
            // text, and any other tag yields one element from extractVolumeName.
            return if (volumeTag.isNotEmpty()) {
                // If tag exist in documentAliases, give it default values
                documentAliases[volumeTag]?.split(*charArrayOf()) ?: listOf(extractVolumeName(volumeTag))
            } else listOf()
        }

        /**
         * Constructs pretty volume name for tallelor directory
         */
        fun prettyUriComponents(
            usesTallelorFolder: Boolean,
            uri: Uri
        ): List<String>? {
            // Uri.getPathSegments returns decoded segments, so an encoded ":" in a tree id is
            // still found. Example: .../tree/primary%3AMusic gives the segments ["tree",
            // "primary:Music"], the volume tag "primary" and the directory text "Music".
            val pathSegments = uri.pathSegments

            val mainFolder = pathSegments.firstOrNull() ?: return null
            // Only tree URIs are handled. Any other first segment, or a tree URI without its id
            // segment, returns null.
            when (mainFolder) {
                "tree" -> {
                    val uriPath = pathSegments.getOrNull(1) ?: return null

                    val uriElements = uriPath.split(":")
                    val volumeTag = uriElements.getOrNull(0) ?: return null
                    val dirPath = uriElements.getOrNull(1)
                        ?.split(*charArrayOf())
                        ?.filter { it.isNotEmpty() } ?: listOf()

                    // Display order is fixed: volume elements first, then directory names with
                    // empty pieces dropped, then "Tallelor" when that folder is used.
                    val pathElements = mutableListOf<String>()
                    pathElements.addAll(extractVolumeElements(volumeTag))
                    pathElements.addAll(dirPath)

                    if (usesTallelorFolder) {
                        pathElements.add("Tallelor")
                    }
                    return pathElements
                }
                else -> return null
            }
        }

        /**
         * Constructs pretty path based on configuration
         */
        fun generatePrettyPath(
            type: StoragePreference.Type,
            chosenUriPath: String?,
            usesTallelorFolder: Boolean,
            internalFilesDir: File
        ): String {
            // PRIVATE shows the given directory's path. Every other type is shown from the chosen
            // URI, or from the settings_storage_path string when no URI was chosen.
            return when (type) {
                StoragePreference.Type.PRIVATE -> internalFilesDir.path
                else -> {
                    val parsedUri = if (chosenUriPath != null) {
                        Uri.parse(chosenUriPath)
                    } else null

                    if (parsedUri != null) {
                        prettyUriComponents(usesTallelorFolder, parsedUri)
                            ?.joinToString(" > ").toString()
                    } else if (chosenUriPath == null) {
                        MainComponent.component.getString(R.string.settings_storage_path)
                    } else {
                        chosenUriPath
                    }
                }
            }
        }
    }
}
