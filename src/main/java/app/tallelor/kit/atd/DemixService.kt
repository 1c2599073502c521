/*
 * Declares the contract for a demix service that creates, uploads, monitors, cancels and downloads
 * ATD transactions, and it holds helpers for loosely typed values. Status comes two ways: by
 * request, and as a shared stream of expanded transactions. Finished stems are reported as one
 * file per ATDStemType. The companion turns untyped map values into strings or longs, and it names
 * the demix folder and the event that ends a status stream.
 */
package app.tallelor.kit.atd

import android.content.Context

import androidx.documentfile.provider.DocumentFile

import app.tallelor.kit.messaging.MessageService
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.redis.RedisSubscription

import java.io.File

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

import net.gotev.uploadservice.data.UploadInfo

interface DemixService {
    val statusUpdates: SharedFlow<ATDTransactionExpanded>

    suspend fun flowForStatus(transaction: ATDTransactionBase): StateFlow<ATDTransactionExpandedWrapper>
    fun startStatusMonitoring()
    fun stopStatusMonitoring()

    suspend fun fetchTransactionStatus(transaction: ATDTransactionBase): Result<ATDStatus>
    suspend fun fetchTransactionStatuses(transactions: List<ATDTransactionBase>): Result<Map<String, ATDStatus>>

    suspend fun enqueueTransaction(transaction: ATDTransactionBase): Result<String>
    suspend fun cancelTransaction(transaction: ATDTransactionBase): Result<String>
    suspend fun processUploadedFile(messageService: MessageService, uploadInfo: UploadInfo, launchStatusDialog: (transaction: ATDTransactionBase) -> Unit)
    fun stemFilesFor(transaction: ATDTransactionBase): Map<ATDStemType, File>
    fun flowForDownload(transaction: ATDTransactionBase): StateFlow<Map<ATDStemType, File>>
    fun downloadLocationFor(transaction: ATDTransactionBase): File
    suspend fun downloadFile(transaction: ATDTransactionBase): Result<Unit>
    suspend fun subscribeStatus(transaction: ATDTransactionBase): RedisSubscription

    suspend fun fetchSystemInfo(): Result<ATDSystemInfo>
    suspend fun fetchQueuePosition(transaction: ATDTransactionBase): Result<Long>
    suspend fun processPreviousDownloads(): Result<Unit>
    suspend fun fetchExpandedTransactions(): Result<List<ATDTransactionExpanded>>

    suspend fun uploadFile(context: Context, file: DocumentFile, transaction: ATDTransactionBase, validate: Boolean = true): Result<Unit>
    suspend fun validateUploadFileAndPost(context: Context, file: DocumentFile, messageService: MessageService, vararg tags: Tag): Result<Unit>

    suspend fun createTransaction(file: DocumentFile, mode: ATDStatus.Mode): Result<ATDTransaction>

    suspend fun fetchCredits(): Result<List<ATDCredits>>

    companion object {
        // Strings pass through unchanged, any other non-null value becomes its toString form, and
        // null stays null. For example, 42 becomes "42".
        fun expectString(value: Any?): String? = when(value) {
            is String -> value
            null -> null
            else -> value.toString()
        }

        // Accepts the numeric forms a decoded map may hold. An Int is widened, and a Double is
        // truncated toward zero, so 2.9 becomes 2. A String is parsed with toLong, which throws
        // NumberFormatException if the string is not a whole number. Any other type, null
        // included, yields null.
        fun expectLong(value: Any?): Long? = when(value) {
            is Long -> value
            is Int -> value.toLong()
            is Double -> value.toLong()
            is String -> value.toLong()
            else -> null
        }

        // Name of the folder, under the app's files directory, that holds one subfolder of stems
        // per transaction.
        const val DEMIX_DIRECTORY = "Demix"
        // A status event with exactly this text ends the collection of a transaction's status
        // stream.
        const val DELETE_EVENT = "DELETE"
    }
}
