/*
 * Loads a track into the engine. It resolves the track's path, opens it through a document stream
 * or a file path, and waits until analysis resolves. It then sets the first playhead position,
 * chooses play or pause, and reapplies the previous loop region.
 */
package app.tallelor.kit.audioEngine

import android.net.Uri

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.resources.URID

internal suspend fun ZallatixAudioEngine.loadTrackSteps(
	trackUrid: URID,
	shouldResumeAtLastPlayedPosition: Boolean,
	shouldBeginPlaybackImmediately: Boolean,
) {
	val path = uridToPath(trackUrid)

	val uri = Uri.parse(path)

	// Region, loop flag and playhead are read before currentURID changes, so they still describe
	// the previous state that feeds the first-position calculation.
	val oldRegion = config.markup.regionHandlePositionA to
		config.markup.regionHandlePositionB

	val oldShouldLoop = config.markup.loopingEnabled

	val oldPlayheadPosition = transport.playheadPosition

	currentURID = trackUrid

	setLooping(oldShouldLoop)

	currentLoop.first = oldRegion.first
	currentLoop.second = oldRegion.second

	if (config.fileProvider.isDocumentUri(uri)) {
		// Document URIs are opened as content streams, and a null stream aborts the load with an
		// exception.
		zallatix.open(config.fileProvider.openInputStream(uri) ?: throw AudioEngineException("Failed to open input stream for DocumentFile: $uri"))
	} else {
		zallatix.open(path!!)
	}

	analyze(trackUrid, LoadTrackErrorHandler(this))

	startPollJob()

	val state = awaitEngineResolution()
	when (state) {
		AudioEngine.EngineState.LoadSuccess -> { /* Do nothing */ }
		else -> {
			// Any resolution other than LoadSuccess throws, with lastError or a fallback string as
			// the message.
			throw AudioEngineException(lastError ?: TallelorKitComponent.component.getString(R.string.audioEngine_errorNotSet))
		}
	}

	val trackDuration = ZallatixAudioEngine.awaitDurationEvent(transport.flowableForProperty(durationProperty))

	val firstPlayheadPosition = BaseAudioEngine.calculateFirstPlayheadPosition(
		oldPlayheadPosition,
		trackDuration,
		shouldResumeAtLastPlayedPosition,
		oldShouldLoop,
		oldRegion,
	)

	// Converts microseconds to milliseconds, e.g. 2_500_000µs becomes 2500.0.
	zallatix.positionMs = firstPlayheadPosition.microseconds / 1_000.0

	if (shouldBeginPlaybackImmediately) {
		zallatix.play()
	} else {
		zallatix.pause()
	}

	if (oldShouldLoop) {
		loopBetween(oldRegion.first, oldRegion.second)
	}
}
