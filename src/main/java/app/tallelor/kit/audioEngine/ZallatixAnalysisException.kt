/*
 * Runtime exception whose localized analysis-failure message joins text for the numeric error code
 * with the caller's extra detail.
 */
package app.tallelor.kit.audioEngine

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R

internal class ZallatixAnalysisException(error: Int, additionalMessage: String) : java.lang.RuntimeException(
  TallelorKitComponent.component.getString(
	R.string.zallatix_analysis_failed,
	ZallatixAudioEngine.errorMessageFromZallatixOpenErrorCode(error),
	additionalMessage
  )
)
