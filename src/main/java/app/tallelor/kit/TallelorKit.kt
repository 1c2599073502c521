/*
 * Holds the kit's settings and builds the queue manager and the playback conductor lazily from the
 * constructor's collaborators. The project-manager and track-loading accessors all forward to the
 * conductor, so reading any of them first creates it.
 */
package app.tallelor.kit

import app.tallelor.kit.analytics.Analytics
import app.tallelor.kit.audioEngine.registry.AudioEngineProvider
import app.tallelor.kit.conductor.TallelorConductor
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.model.settings.TallelorSettings
import app.tallelor.kit.queue.QueueManager
import app.tallelor.kit.resources.ResourceManager

import javax.inject.Inject

class TallelorKit(
	private val resourceManager: ResourceManager,
	private val audioEngineProvider: AudioEngineProvider,
	val projectValidator: ProjectValidator,
	val networkStateProvider: NetworkStateProvider,
	audioFocusControl: AudioFocusControl,
) {
	
	@Inject lateinit var analytics: Analytics
	
	val settings = TallelorSettings()
	
	/**
	 * Built once on first use, then passed into the conductor so both share it.
	 */
	val queueManager: QueueManager by lazy {
		QueueManager(resourceManager)
	}
	
	/**
	 * Analytics is field-injected here, just before the constructor call that reads it. Reading
	 * analytics before the conductor exists throws Kotlin's uninitialized lateinit error.
	 */
	val conductor: TallelorConductor by lazy {
		TallelorKitComponent.daggerKit.inject(this)
		TallelorConductor(
			resourceManager, audioEngineProvider, queueManager, networkStateProvider,
			projectValidator, audioFocusControl, settings, analytics
		)
	}
	
	val projectManager
		get() = conductor.projectManager
	
	val projectManagerFlow
		get() = conductor.projectManagerFlow
	
	val projectManagerObservable
		get() = conductor.projectManagerObservable
	
	val trackLoadingFlow
		get() = conductor.trackLoadingFlow
	
	val trackLoading
		get() = conductor.trackLoading
	
}
