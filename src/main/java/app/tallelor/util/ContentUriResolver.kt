/*
 * Maps an incoming Uri to a device-library track identifier. resolve picks one of three private
 * resolvers by the kind of Uri. Document handles document Uris from the external storage,
 * downloads and media providers. Content reads the file path from MediaStore audio rows. External
 * copies any other readable stream into a stored file first. Each resolver yields a scope-and-path
 * pair, and resolve turns a device path into a Track URID only once the file is confirmed to
 * exist. External can suspend on a user prompt that chooses where an imported file is written.
 */
package app.tallelor.util

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM
import android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST
import android.media.MediaMetadataRetriever.METADATA_KEY_MIMETYPE
import android.media.MediaMetadataRetriever.METADATA_KEY_TITLE
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log

import androidx.documentfile.provider.DocumentFile

import app.tallelor.MainComponent
import app.tallelor.R
import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.model.settings.ApplicationSettings
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceNotFoundException
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.openOutputStream
import app.tallelor.kit.util.ALog
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import app.tallelor.ui.libraries.deviceLibrary.DeviceLibrary

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.UUID

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ContentUriResolver {
    /**
     * MIME types accepted for imported streams; resolveExternalFile also accepts
     * application/octet-stream on top of this set.
     */
    private val supportedTypes = ZallatixAudioEngine.supportedTypes

    /**
     * Runs on the IO dispatcher because every branch may query content providers, open streams or
     * touch the file system. The type argument is only used to build the exception when no
     * resolver matches. A null from the chosen resolver is returned as null.
     */
    suspend fun resolve(context: Context, uri: Uri, type: String, applicationSettings: ApplicationSettings): URID? {
        return withContext(Dispatchers.IO) {
            // Order matters: document Uris are checked first, then MediaStore content Uris, and
            // only then any Uri whose stream opens with bytes available. A document Uri is
            // therefore never treated as a plain stream.
            val resolved = when {
                Document.isDocument(context, uri) -> Document.resolveDocumentContract(context, uri, applicationSettings)
                Content.isContentResource(uri) -> Content.resolveContentResource(context, uri)
                External.isExternalFile(context, uri) -> External.resolveExternalFile(context, uri, applicationSettings)
                else -> throw UnableToDetermineFileTypeException(uri, type)
            } ?: return@withContext null

            // The device path must exist on disk before it is encoded into a Track identifier. For
            // example, "/storage/emulated/0/Music/a.mp3" becomes a URID in DEVICE scope whose
            // identifier is Track.encodeIdentifier of that path.
            if (resolved.first == AppScope.DEVICE) {
                val path = resolved.second
                if (File(path).exists()) {
                    URID(
                        AppScope.DEVICE,
                        Resource.resourceTypeFor(Track::class),
                        Track.encodeIdentifier(path),
                        null
                    )
                } else {
                    // A resolver can return a path that no longer exists, such as a stale _data
                    // column in MediaStore. That case is reported as FileNotFoundException rather
                    // than null.
                    throw FileNotFoundException(path)
                }
            } else {
                // Any scope other than DEVICE yields no identifier.
                null
            }
        }
    }

    private object Document {
        fun isDocument(context: Context, uri: Uri): Boolean {
            return DocumentsContract.isDocumentUri(context, uri)
        }

        /**
         * Each branch resolves to a DEVICE path or throws. Only the fallback to External can
         * return null, when the stream cannot be opened or imported.
         */
        suspend fun resolveDocumentContract(context: Context, uri: Uri, applicationSettings: ApplicationSettings): Pair<AppScope, String>? {
            return when {
                isExternalStorageDocument(uri) -> {
                    // For the external storage provider, the path is rebuilt from the document id
                    // by External.extractFilePath. A null result is turned into an exception.
                    DocumentFile.fromSingleUri(context, uri)!!.run {
                        val path = External.extractFilePath(this) ?: throw UnableToFindExternalStorageException(uri.toString())
                        AppScope.DEVICE to path
                    }
                }
                isDownloadsDocument(uri) -> {
                    val id = DocumentsContract.getDocumentId(uri)
                    // A "raw:" downloads id carries an absolute path after the prefix. For
                    // example, "raw:/storage/emulated/0/Download/a.mp3" gives
                    // "/storage/emulated/0/Download/a.mp3".
                    if (id.startsWith("raw:")) {
                        val retriever = MediaMetadataRetriever()
                        try {
                            val path = id.replaceFirst("raw:", "")
                            // The retriever is pointed at the path before the library lookup. Its
                            // release in the finally block runs whether the lookup succeeds or
                            // throws.
                            retriever.setDataSource(path)
                            with(MainComponent.resourceManager) {
                                val provider = getProvider(DeviceLibrary::class, AppScope.DEVICE)
                                val urid = URID(AppScope.DEVICE, Resource.resourceTypeFor(Track::class), Track.encodeIdentifier(path), null)
                                // A raw download is accepted only if the device library provider
                                // already holds a track for this exact path. Otherwise
                                // ResourceNotFoundException propagates to the caller.
                                if (!provider.contains(urid)) {
                                    throw ResourceNotFoundException()
                                } else {
                                    AppScope.DEVICE to path
                                }
                            }
                        } finally {
                            retriever.release()
                        }
                    } else {
                        // Non-raw download ids are looked up as audio MediaStore row ids. An id
                        // "prefix:123" gives "123", and a bare "123" is used as is.
                        val selectionArgs = if (id.contains(":")) {
                            arrayOf(id.split(':')[1])
                        } else {
                            arrayOf(id)
                        }

                        AppScope.DEVICE to getDataColumn(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", selectionArgs)
                    }
                }
                // Media document ids have the form "type:id", for example "audio:42". The type
                // picks the MediaStore table and the id selects the row whose _data path is
                // returned.
                isMediaDocument(uri) -> {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":")
                    val type = split[0]
                    val id = split[1]

                    val contentUri = when (type) {
                        "image" -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        else -> throw UnsupportedContentURIException(type)

                    }

                    AppScope.DEVICE to getDataColumn(context, contentUri, "_id=?", arrayOf(id))
                }
                // Document Uris from other providers fall back to the stream-import path. Only the
                // path of its result is kept, and it is re-tagged with DEVICE scope.
                External.isExternalFile(context, uri) -> {
                    val (_, path) = External.resolveExternalFile(context, uri, applicationSettings) ?: return null
                    AppScope.DEVICE to path
                }
                else -> throw UnsupportedURIException(uri.toString())
            }
        }

        /**
         * Returns the _data column of the first matching row. The cursor is closed on both the
         * empty and the success path. A null cursor and an empty result each throw their own
         * exception.
         */
        private fun getDataColumn(context: Context, uri: Uri, selection: String, selectionArgs: Array<String>): String {
            val column = "_data"
            val projection = arrayOf(column)
            val cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, null) ?: throw InvalidCursorException()
            if (!cursor.moveToFirst()) {
                cursor.close()
                throw EmptyCursorException()
            }
            val columnIndex = cursor.getColumnIndexOrThrow(column)
            val value = cursor.getString(columnIndex)
            cursor.close()
            return value
        }

        /**
         * Authorities of the platform's external storage, downloads and media document providers.
         * These decide which Document branch handles a Uri.
         */
        private fun isExternalStorageDocument(uri: Uri): Boolean {
            return "com.android.externalstorage.documents" == uri.authority
        }

        private fun isDownloadsDocument(uri: Uri): Boolean {
            return "com.android.providers.downloads.documents" == uri.authority
        }

        private fun isMediaDocument(uri: Uri): Boolean {
            return "com.android.providers.media.documents" == uri.authority
        }
    }

    private object External {
        /**
         * With no imports folder set, a new MediaStore audio row is inserted under the Music
         * directory using the name with its extension. With a folder set, a document is created in
         * that tree using the name without extension and the MIME type. Both routes throw
         * FailedToCreateFile rather than return null.
         */
        fun createFile(context: Context, applicationSettings: ApplicationSettings, filename: String, filenameWithExt: String, mimeType: String): DocumentFile {
            val docFile: DocumentFile
            val collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            if (applicationSettings.importsFolder == null) {
                val values = ContentValues()
                values.put(MediaStore.Audio.Media.DISPLAY_NAME, filenameWithExt)
                values.put(MediaStore.Audio.Media.MIME_TYPE, mimeType)
                values.put(MediaStore.Audio.Media.RELATIVE_PATH, Environment.DIRECTORY_MUSIC)

                docFile = context.contentResolver.insert(collection, values).let { uri ->
                    if (uri != null) {
                        DocumentFile.fromSingleUri(context, uri) ?: throw FailedToCreateFile(uri.toString())
                    } else {
                        throw FailedToCreateFile("Could not insert entry into MediaStore")
                    }
                }
            } else {
                val folder = DocumentFile.fromTreeUri(context, Uri.parse(applicationSettings.importsFolder))
                docFile = folder?.createFile(mimeType, filename) ?: throw FailedToCreateFile(filename)
            }

            return docFile
        }

        /**
         * Looks for an earlier import under the same name so that the same content is not copied
         * twice. In MediaStore, a row matches if its display name equals either form of the name,
         * and the first row wins. In the imports tree, only the name without extension is
         * searched.
         */
        private fun findExisting(context: Context, applicationSettings: ApplicationSettings, filename: String, filenameWithExt: String): DocumentFile? {
            val importsFolder = applicationSettings.importsFolder
            val collection = MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            return if (importsFolder == null) {
                val projection = arrayOf(MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME)
                val selection = "${MediaStore.Audio.Media.DISPLAY_NAME} = ? OR ${MediaStore.Audio.Media.DISPLAY_NAME} = ?"
                val args = arrayOf(filename, filenameWithExt)
                context.contentResolver.query(collection, projection, selection, args, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID))
                        )?.let { uri ->
                            DocumentFile.fromSingleUri(context, uri)
                        }
                    } else {
                        null
                    }
                }
            } else {
                // The tree child is re-wrapped as a single-document file from its Uri.
                DocumentFile.fromTreeUri(context, Uri.parse(importsFolder))?.let { folder ->
                    folder.findFile(filename)?.let { doc ->
                        val uri = doc.uri
                        DocumentFile.fromSingleUri(context, uri)
                    }
                }
            }
        }

        /**
         * Returns the name without and with extension, or null when neither the name nor the MIME
         * type gives an extension.
         */
        private fun extractFilename(context: Context, uri: Uri, mimeType: String, trackArtistAlbum: List<String?>): Pair<String, String>? {
            // The last path segment is the default name. A non-blank DISPLAY_NAME from the
            // provider replaces it.
            var filename = uri.pathSegments.last()

            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME).takeIf { it >= 0 }?.let { nameIndex ->
                        val name = cursor.getString(nameIndex)
                        if (name?.isNotBlank() == true)
                            filename = name
                    }
                }
            }

            // UUID.fromString succeeds only for a UUID-shaped name. For any other name it throws
            // IllegalArgumentException, which is logged, and the name is kept.
            try {
                UUID.fromString(filename)
                // Filename is a UUID, build a readable one from the metadata instead

                if (trackArtistAlbum.any { it != null }) {
                    val unknown = context.getString(R.string.browser_category_unknown)
                    val track = trackArtistAlbum[0] ?: unknown
                    val artist = trackArtistAlbum[1] ?: unknown
                    val album = trackArtistAlbum[2]  ?: unknown
                    filename = "$track - $artist - $album"
                }
            } catch (e: IllegalArgumentException) {
                ALog.println(
                    Log.WARN,
                    ContentUriResolver::class.java.canonicalName ?: ContentUriResolver::class.java.simpleName,
                    Log.getStackTraceString(e)
                )
            }

            // The text after the last dot is treated as the extension. "song.live.mp3" gives the
            // base "song.live" and keeps "song.live.mp3" as the full name.
            val filenameWithExt = if (filename.contains(".")) {
                val withExt = filename
                val split = filename.split('.')
                filename = split.subList(0, split.size-1).joinToString(".")
                withExt
            } else {
                // With no dot in the name, the extension comes from the MIME type. Several types
                // map to an empty suffix, so both names are equal, for example "Intro" for
                // audio/mpeg. Any unlisted type, application/octet-stream included, makes the
                // whole import return null.
                val ext = when (mimeType) {
                    "audio/aac" -> ""
                    "audio/mp4" -> ""
                    "audio/mpeg" -> ""
                    "audio/ogg" -> ".ogg"
                    "audio/x-aiff" -> ".aiff"
                    "audio/x-ms-wma" -> ""
                    "audio/x-wav" -> ".wav"
                    else -> return null
                }

                filename + ext
            }

            return filename to filenameWithExt
        }

        /**
         * The input stream is always closed by use. If no output stream can be opened, the freshly
         * created target is deleted before throwing, so no empty file is left behind.
         */
        private fun copyData(context: Context, inputStream: InputStream, outputFile: DocumentFile) {
            inputStream.use { input ->
                outputFile.openOutputStream(context)?.use { output ->
                    input.copyTo(output)
                } ?: run {
                    outputFile.delete()

                    throw FailedToOpenStream(outputFile.uri)
                }
            }
        }

        /**
         * Converts a storage document id of the form "volume:relative/path" into an absolute path.
         * "primary:Music/a.mp3" maps under the primary external storage directory.
         * "ABCD-1234:Music/a.mp3" maps to "/storage/ABCD-1234/Music/a.mp3", but only if that
         * volume root exists; otherwise it returns null.
         */
        suspend fun extractFilePath(file: DocumentFile): String? {
            return withContext(Dispatchers.IO) {
                val docId = try {
                    DocumentsContract.getDocumentId(file.uri)
                } catch (e: Throwable) {
                    ALog.println(
                        Log.WARN,
                        ContentUriResolver::class.java.canonicalName ?: ContentUriResolver::class.java.simpleName,
                        "${e.message ?: ""}\n${Log.getStackTraceString(e)}"
                    )

                    // If the Uri carries no document id, its raw path is returned unchanged as the
                    // best available path.
                    return@withContext file.uri.path
                }

                val split = docId.split(":")
                val ps = File.separatorChar
                var path: File? = null

                if ("primary".equals(split[0], ignoreCase = true)) {
                    path = Environment.getExternalStorageDirectory()
                } else {
                    val sdRoot = File("${ps}storage${ps}${split[0]}$ps")
                    if (sdRoot.exists())
                        path = sdRoot
                }

                path?.let { "$path$ps${split[1]}" }
            }
        }

        /**
         * Imports a stream that has no known file path. It validates the MIME type, derives a
         * name, reuses an existing file or asks the user where to save a new one, copies the
         * bytes, and then resolves the stored file to a path. It returns null if the stream cannot
         * be opened, no name can be derived, or the user declines.
         */
        suspend fun resolveExternalFile(context: Context, uri: Uri, applicationSettings: ApplicationSettings): Pair<AppScope, String>? {
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            val retriever = MediaMetadataRetriever()
            val trackArtistAlbum = mutableListOf<String?>()
            val mimeType = try {
                retriever.setDataSource(context, uri)
                // Title, artist and album are collected only once a MIME type is read, and they
                // are only useful for naming. A missing MIME type or one outside the accepted set
                // aborts with UnsupportedMIMETypeException.
                retriever.extractMetadata(METADATA_KEY_MIMETYPE)?.also {
                    trackArtistAlbum.add(retriever.extractMetadata(METADATA_KEY_TITLE))
                    trackArtistAlbum.add(retriever.extractMetadata(METADATA_KEY_ARTIST))
                    trackArtistAlbum.add(retriever.extractMetadata(METADATA_KEY_ALBUM))

                    val supportedTypes = supportedTypes + "application/octet-stream"

                    if (it !in supportedTypes)
                        throw UnsupportedMIMETypeException(it)
                } ?: throw UnsupportedMIMETypeException("Unable to parse METADATA_KEY_MIMETYPE")
            } finally {
                retriever.release()
            }


            val (filename, filenameWithExt) = extractFilename(context, uri, mimeType, trackArtistAlbum) ?: return null
            var docFile = findExisting(context, applicationSettings, filename, filenameWithExt)

            if (docFile == null) {
                // The deferred turns the prompt's button callbacks into a value the coroutine can
                // await. Saving to the default location or the imports folder completes it with a
                // created file. Choosing a location completes it with the picked document or fails
                // it. Cancelling fails it.
                val deferred = CompletableDeferred<DocumentFile?>()
                val resolve: (DocumentFile) -> Unit = { deferred.complete(it) }
                val reject = { exception: Exception -> deferred.completeExceptionally(exception) }

                MainComponent.messageService
                    .push(Severity.Info)
                    .title(R.string.device_saf_download_title)
                    .desc(R.string.device_saf_download_desc)
                    .tag(this::class.java.simpleName.lowercase())
                    .positive(R.string.device_saf_download_pos) {
                        resolve(createFile(context, applicationSettings, filename, filenameWithExt, mimeType))
                    }
                    .neutral(R.string.device_saf_download_neu) {
                        MainComponent.fileProvider.createDocumentAsync(filenameWithExt, mimeType)?.let {
                            resolve(it)
                        } ?: reject(RuntimeException("User did not provide save location"))
                    }
                    .negative(R.string.device_saf_download_neg) {
                        reject(RuntimeException("User cancelled file download"))
                    }
                    .send()

                // A failed deferred rethrows from await, and runCatching captures that. A
                // rejection is logged and the import ends with null instead of an exception.
                val result = runCatching {
                    deferred.await()
                }

                docFile = result
                    .getOrNull()
                    ?: run {
                        result.exceptionOrNull()?.let {
                            ALog.println(
                                Log.WARN,
                                this::class.java.canonicalName ?: this::class.java.simpleName,
                                Log.getStackTraceString(it)
                            )
                        }
                        return null
                    }

                // Bytes are copied only into a newly created file. A file found by findExisting is
                // reused as it stands.
                copyData(context, inputStream, docFile!!)
            }

            with(docFile!!.uri) {
                // Files created through MediaStore have media content Uris and are resolved
                // through their _data column. Files in a document tree are resolved from their
                // document id instead.
                if (Content.isContentResource(this))
                    return Content.resolveContentResource(context, this)

                return extractFilePath(docFile!!)?.let {
                    AppScope.DEVICE to it
                }
            }
        }

        /**
         * True only if the Uri opens and reports bytes available. A missing target or an empty
         * stream returns false, so resolve then throws UnableToDetermineFileTypeException.
         */
        fun isExternalFile(context: Context, uri: Uri): Boolean {
            return try {
                context.contentResolver.openInputStream(uri)?.use {
                    it.available() > 0
                } ?: false
            } catch (e: FileNotFoundException) {
                false
            }
        }
    }

    private object Content {
        /**
         * Returns the path only for content-scheme Uris whose authority contains "media" and whose
         * path includes an "audio" segment. For other Uris, a null cursor, or a null _data value,
         * it returns null.
         */
        fun resolveContentResource(context: Context, uri: Uri): Pair<AppScope, String>? {
            val contentResolver = context.contentResolver
            val scheme = uri.scheme ?: return null
            val authority = uri.authority ?: return null
            val pathSegments = uri.pathSegments ?: return null

            if (scheme == "content" && "media" in authority && "audio" in pathSegments) {
                return contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    cursor.moveToFirst()
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))?.let {
                        AppScope.DEVICE to it
                    }
                }
            }

            return null
        }

        fun isContentResource(uri: Uri): Boolean {
            // This check is broader than resolveContentResource: any media content Uri passes it.
            // A non-audio media Uri is therefore routed to Content and resolves to null.
            return uri.scheme == "content" && "media" in (uri.authority ?: "")
        }
    }
}
