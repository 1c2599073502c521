/*
 * Builds the Ktor request that creates a transaction. It sends the mode value, a filename taken
 * from the chosen document, a timeout obtained from the service on a 30-second base, and the raw
 * token strings as the body.
 */
package app.tallelor.kit.atd

import androidx.documentfile.provider.DocumentFile
import app.tallelor.kit.DebugSettings.Companion.conditionallySetStaging
import app.tallelor.kit.audioEngine.Time.Companion.seconds
import app.tallelor.kit.util.JWT
import io.ktor.client.features.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.parameter
import java.nio.file.Paths
import kotlin.io.path.nameWithoutExtension

internal class CreateTransactionRequest(private val mode: ATDStatus.Mode,
                                        private val file: DocumentFile,
                                        private val service: TallelorDemixService,
                                        private val tokens: List<JWT>) : ((HttpRequestBuilder) -> Unit) {
	override fun invoke(request: HttpRequestBuilder) {
		request.conditionallySetStaging()
		request.parameter("mode", mode.value)
		
		// A document with no name falls back to ATD-Song. Only the final segment without its
		// extension is sent, so song.mp3 becomes song.
		val name = Paths.get(file.name ?: "ATD-Song").nameWithoutExtension
		request.parameter("filename", name)
		request.timeout(service.timeout(30.seconds))
		request.body = tokens.map { it.original }
	}
}
