package app.tallelor.kit.atd

import android.content.Context

import androidx.documentfile.provider.DocumentFile

import app.tallelor.kit.R
import app.tallelor.kit.network.TallelorAPI
import app.tallelor.kit.network.HttpResponseCode
import app.tallelor.kit.network.HttpResponseError
import app.tallelor.kit.network.HttpResultFailure
import app.tallelor.kit.network.HttpResultSuccess
import app.tallelor.kit.util.asFailure
import app.tallelor.kit.util.failure
import app.tallelor.kit.util.success

import io.ktor.http.HttpMethod
import io.ktor.util.reflect.typeInfo

import net.gotev.uploadservice.UploadService
import net.gotev.uploadservice.protocols.binary.BinaryUploadRequest

/**
 * Starts a binary upload of the file for a transaction. Optional validation checks size and
 * duration, then an upload URL is requested from the staging or demix endpoint. A PUT upload is
 * started under the transaction key, and that key is recorded in shared preferences until
 * processUploadedFile removes it. Each step that fails returns a failure instead of throwing,
 * except when the request yields a result type other than success or failure.
 */
suspend fun uploadFileTransaction(validate: Boolean, service: TallelorDemixService, context: Context, file: DocumentFile, transaction: ATDTransactionBase): Result<Unit> {
    if (validate) {
        // When validate is false, size and duration limits are not checked before upload.
        val validation = service.validateUploadFile(context, file)
        validation.exceptionOrNull()?.let {
            return it.asFailure()
        }
    }

    // An upload task with this transaction's key is already running
    if (UploadService.taskList.contains(transaction.key)) return Result.failure("File has already been uploaded")


    val baseUrlResult = TallelorAPI.fetchEndpoints().mapCatching { endpoints ->
        return@mapCatching if(service.debugSettings.atdTargetStaging) {
            val stagingEndpoint = endpoints["service-staging"]?.url ?: throw Exception("Invalid base url: 'service-staging'")
            // The endpoint url is formatted into a string resource to build the upload URL
            // request.
            service.resources.getString(R.string.tallelor_demix_root_upload_staging, stagingEndpoint)
        } else {
            val demixEndpoint = endpoints["service-demix"]?.url ?: throw Exception("Invalid base url: 'service-demix'")
            service.resources.getString(R.string.tallelor_demix_root_upload, demixEndpoint)
        }
    }

    // Missing endpoints or a missing staging or demix entry stop here as a failure.
    baseUrlResult.exceptionOrNull()?.let {
        return it.asFailure()
    }

    val baseUrl = baseUrlResult.getOrThrow()

    val result = service.request<ATDFileTransfer>(baseUrl, HttpMethod.Get, typeInfo<ATDFileTransfer>(), 3, UploadRequestConfig(service, transaction))

    return when (result) {
        is HttpResultSuccess -> {
            val transfer = result.result
            // Checked again because the URL request suspends, and an upload with this key may have
            // started in the meantime.
            if (UploadService.taskList.contains(transaction.key)) return Result.failure("")

            BinaryUploadRequest(context = context, serverUrl = transfer.url)
                .setMethod("PUT")
                .setUploadID(transaction.key)
                .setMaxRetries(3)
                .setFileToUpload(file.uri.toString())
                .startUpload()

            val sharedPrefs = service.sharedPrefs()
            val uploads = sharedPrefs.getStringSet(TallelorDemixService.PREFS_UPLOADS, emptySet())!!
            // A new set is written instead of editing the returned instance, as SharedPreferences
            // requires.
            sharedPrefs.edit().putStringSet(TallelorDemixService.PREFS_UPLOADS, uploads + transaction.key).apply()
            Result.success()
        }
        is HttpResultFailure -> HttpResponseError(result.code, result.error).asFailure()
        else -> throw HttpResponseError(HttpResponseCode.Unknown, null)
    }
}
