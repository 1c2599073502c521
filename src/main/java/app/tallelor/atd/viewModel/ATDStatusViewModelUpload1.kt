/*
 * Locates the local audio file for an ATD status and uploads it through the demix service. The
 * media store is scanned for audio entries whose display name, minus extension, equals the status
 * filename. With no match the user is warned and may pick a file manually; with several matches a
 * selection dialog picks one. The single chosen file is validated and, on success, uploaded.
 * uploadStart runs on the main thread before the search and uploadEnd after the upload attempt.
 */
package app.tallelor.atd.viewModel

import android.content.ContentResolver
import android.content.ContentUris
import android.util.Log
import androidx.documentfile.provider.DocumentFile
import app.tallelor.R
import app.tallelor.atd.view.ATDFileSelectDialog
import app.tallelor.kit.atd.ATDStatus
import app.tallelor.kit.audioEngine.ZallatixAudioEngine
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.push
import app.tallelor.kit.util.ALog
import app.tallelor.ui.utils.queryBuilder
import android.provider.MediaStore
import java.nio.file.Paths
import kotlin.io.path.nameWithoutExtension
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ATDStatusViewModel.upload(contentResolver: ContentResolver, state: ATDStatus) {
    withContext(Dispatchers.Main) { uploadStart() }

    val collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
    // Look for media store entries whose name matches the original track
    val files = contentResolver.queryBuilder(collection)
        .execute()?.use { cursor ->
            if (!cursor.moveToFirst() || cursor.count == 0) return@use null
            // Each match pairs the document with a path string that is shown later in the
            // selection dialog.
            val results = mutableListOf<Pair<DocumentFile, String>>()
            do {
                val nameIdx = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME)
                // A null name skips the row; continue inside do-while jumps to the moveToNext
                // condition, so the cursor still advances.
                val displayName = cursor.getString(nameIdx) ?: continue
                // For example "Song.mp3" becomes "Song" and "a.b.mp3" becomes "a.b", which is then
                // compared with state.filename.
                val fileNameWithoutExtension = Paths.get(displayName).nameWithoutExtension
                if (fileNameWithoutExtension == state.filename) {
                    val idIdx = cursor.getColumnIndex(MediaStore.Audio.Media._ID)
                    val id = cursor.getLong(idIdx)
                    val audioUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)
                    // Rows whose URI cannot be wrapped as a DocumentFile are skipped like rows
                    // with no name.
                    val documentFile = DocumentFile.fromSingleUri(config.appManager.context, audioUri) ?: continue
                    // Uses the DATA column path when present, otherwise the content URI string.
                    results.add(documentFile to (cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA))
                        ?: audioUri.toString()))
                }
            } while (cursor.moveToNext())
            results
        }.orEmpty().let { items ->
            if (items.isEmpty()) {
                // No match found: ask the user to pick the file manually
                val result = CompletableDeferred<Boolean>()
                config.messageService.push(Severity.Warning)
                    .title(R.string.demix_error_upload_original_missing_title)
                    .desc(R.string.demix_error_upload_original_missing_desc)
                    .positive(R.string.demix_error_upload_original_missing_positive) { result.complete(true) }
                    .negative(R.string.dialog_cancel) { result.complete(false) }
                    .send()
                // Cancelling the warning returns without searching further or uploading.
                if (!result.await()) return
                // The picker is limited to the audio engine's supported types; a null result means
                // nothing was picked and the upload stops.
                val file = config.fileProvider.openDocumentAsync(
                    assetProvider.getString(R.string.demix_status_select_track_button),
                    *ZallatixAudioEngine.supportedTypes.toTypedArray()
                ) ?: return
                // A manually picked file has no known path, so it is paired with an empty string.
                return@let listOf(file to "")
            }
            if (items.size > 1) {
                // Several matches: let the user choose one
                val fragmentActivity = config.appManager.currentActivity.value ?: return
                val result = ATDFileSelectDialog(items)
                    .showForResult(fragmentActivity.supportFragmentManager, ATDStatusViewModel::class.java.simpleName)
                    .getOrNull() ?: return
                return@let listOf(result)
            }
            items
        }

    // Every branch leaves exactly one pair here; only its DocumentFile is used.
    val (file) = files.first()
    val demixService = config.demixService
    val context = config.appManager.context
    val result = demixService.validateUploadFileAndPost(
        context,
        file,
        config.messageService,
        *ATDStatusViewModel.TAGS
    )
    if (result.isSuccess) {
        // Runs only after validation succeeds; an upload failure is logged with its stack trace
        // rather than rethrown.
        demixService.uploadFile(context, file, config.transaction, false).exceptionOrNull()?.let { e ->
            val tag = javaClass.canonicalName ?: javaClass.simpleName
            ALog.println(Log.ERROR, tag, Log.getStackTraceString(e))
        }
    }
    // Notifies observers bound to uploading so the UI re-reads it.
    notifyPropertyChanged(this::uploading)
    withContext(Dispatchers.Main) { uploadEnd() }
}
