/*
 * Manages one project's audio engine and the features built on it. Loading a track resolves the
 * track's URID, asks the provider for a new engine, closes the previous engine, and gives the
 * command manager a feature list based on which engine interfaces the new engine implements. Only
 * after that does it bind the engine and load the track. Feature lists are exposed as state flows
 * that switch on the engine reporting LoadSuccess, and per-class feature flows are cached in a
 * synchronized map. close disposes subscriptions, closes the engine, clears it and closes the
 * command manager, in that order.
 */
package app.tallelor.kit.projectManager

import app.tallelor.kit.TallelorKitComponent
import app.tallelor.kit.R
import app.tallelor.kit.audioEngine.AudioEngineException
import app.tallelor.kit.audioEngine.LoadEngineFailureRuntimeException
import app.tallelor.kit.audioEngine.SongAnalysis
import app.tallelor.kit.audioEngine.SongAnalysisListener
import app.tallelor.kit.audioEngine.Time
import app.tallelor.kit.audioEngine.interfaces.AudioEngine
import app.tallelor.kit.audioEngine.interfaces.LoopTrainerAudioEngine
import app.tallelor.kit.audioEngine.interfaces.LoopingAudioEngine
import app.tallelor.kit.audioEngine.interfaces.PitchAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TempoAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportAudioEngine
import app.tallelor.kit.audioEngine.interfaces.TransportProcessor
import app.tallelor.kit.audioEngine.registry.AudioEngineProvider
import app.tallelor.kit.interfaces.WakefulnessService
import app.tallelor.kit.media.AudioFocusControl
import app.tallelor.kit.model.settings.SystemParameters
import app.tallelor.kit.model.Transport
import app.tallelor.kit.model.settings.TransportSettings
import app.tallelor.kit.projectManager.commandManager.FeatureCommandManager
import app.tallelor.kit.projectManager.features.Feature
import app.tallelor.kit.projectManager.features.FeatureList
import app.tallelor.kit.projectManager.features.FeatureNotFoundException
import app.tallelor.kit.projectManager.features.LoopTrainerFeature
import app.tallelor.kit.projectManager.features.LoopingFeature
import app.tallelor.kit.projectManager.features.MarkupFeature
import app.tallelor.kit.projectManager.features.MutableFeatureList
import app.tallelor.kit.projectManager.features.PitchFeature
import app.tallelor.kit.projectManager.features.TempoFeature
import app.tallelor.kit.projectManager.features.TransportFeature
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.MutableResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.rxUtil.SafeCompositeDisposable
import app.tallelor.kit.scope.FeatureScope
import app.tallelor.kit.util.ALog
import app.tallelor.kit.util.asFailure
import app.tallelor.kit.util.success
import app.tallelor.kit.util.weakRef
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * The manager is itself the coroutine scope that every stateIn in this class uses, so derived
 * flows live as long as coroutineContext. featureCommandsContext only reaches the command manager,
 * and engineScheduler is handed to each engine.
 */
class ProjectManager(
    private val resourceProvider: MutableResourceProvider,
    private val audioEngineProvider: AudioEngineProvider,
    val project: Project,
    private val transportSettings: TransportSettings,
    private val audioFocusControl: AudioFocusControl,
    private val transportProcessor: TransportProcessor,
    private val wakefulnessService: WakefulnessService,
    featureCommandsContext: CoroutineContext,
    override val coroutineContext: CoroutineContext = Dispatchers.Default,
    private val engineScheduler: Scheduler = AndroidSchedulers.mainThread()
) : SongAnalysisListener, AutoCloseable, CoroutineScope {

    companion object {
        /**
         * Adds the feature built by initializer only when the engine implements T. The reified
         * check lets one call cover one capability.
         */
        private inline fun <reified T : AudioEngine> MutableList<Feature>.tryCreateFeature(
            audioEngine: AudioEngine,
            initializer: (T) -> Feature
        ) {
            if (audioEngine is T) {
                add(initializer(audioEngine))
            }
        }

        /**
         * Features are added in a fixed order because later ones look up earlier ones in the list:
         * Transport, Looping, Markup, Tempo, Pitch, then LoopTrainer. An engine that implements
         * LoopTrainerAudioEngine but lacks any of the other five capabilities makes this throw
         * FeatureNotFoundException.
         */
        private fun createAudioEngineFeatures(
            resourceProvider: MutableResourceProvider,
            audioEngine: AudioEngine,
            systemParameters: SystemParameters,
            transportSettings: TransportSettings,
            wakefulnessService: WakefulnessService,
            project: Project
        ): FeatureList {

            val features = MutableFeatureList()

            // Transport is added first so the Markup and LoopTrainer blocks below can find it.
            if (audioEngine is TransportAudioEngine) {
                features.add(
                    TransportFeature(
                        audioEngine,
                        project,
                        transportSettings,
                        systemParameters.bpmFlow,
                        wakefulnessService
                    )
                )
            }

            // Looping receives the project markup and a flow of the transport's duration rather
            // than a fixed value.
            if (audioEngine is LoopingAudioEngine) {
                features.add(
                    LoopingFeature(
                        FeatureScope,
                        resourceProvider,
                        audioEngine,
                        project.markup,
                        project.transport.flowFor(Transport::duration)
                    )
                )
            }

            if (audioEngine is TransportAudioEngine) {
                // Looping is optional here. For an engine that is not a LoopingAudioEngine,
                // MarkupFeature receives null.
                val loopingFeature = features.firstOrNull { it is LoopingFeature } as? LoopingFeature
                // The TransportFeature was added above under the same condition, so this lookup
                // should succeed. The catch converts NoSuchElementException into the domain
                // exception.
                val transport = try {
                    features.first { it is TransportFeature } as TransportFeature
                } catch (e: NoSuchElementException) {
                    throw FeatureNotFoundException()
                }
                val markupFeature =
                    MarkupFeature(project, resourceProvider, transport, loopingFeature)
                features.add(markupFeature)
            }

            if (audioEngine is TempoAudioEngine) {
                // LoopTrainerFeature is only added at the end of this function, so on a freshly
                // built list this finds none and TempoFeature receives a null override flow.
                val loopTrainerFeature =
                    features.firstOrNull { it is LoopTrainerFeature } as? LoopTrainerFeature
                val loopTrainerTempoFlow =
                    loopTrainerFeature?.getTempoOverrideFlow(FeatureScope)
                val tempoFeature =
                    TempoFeature(FeatureScope, loopTrainerTempoFlow, audioEngine, project.weakRef)

                features.add(tempoFeature)
            }

            if (audioEngine is PitchAudioEngine) {
                // Same lookup as for tempo. With a fresh list, PitchFeature receives a null
                // loopTrainerPitchFlow.
                val loopTrainerFeature =
                    features.firstOrNull { it is LoopTrainerFeature } as? LoopTrainerFeature
                val loopTrainerPitchFlow = loopTrainerFeature?.getPitchOverrideFlow(FeatureScope)
                val pitchFeature = PitchFeature(
                    FeatureScope,
                    loopTrainerPitchFlow,
                    resourceProvider,
                    audioEngine,
                    project.settings.soundSettings,
                    systemParameters.tuneParameter
                )

                features.add(pitchFeature)
            }

            if (audioEngine is LoopTrainerAudioEngine) {
                // Each of the five lookups below is mandatory. Any missing feature aborts the
                // whole build with FeatureNotFoundException, and no list is returned.
                val loopingFeatureRef = try {
                    features.first { it is LoopingFeature } as LoopingFeature
                } catch (e: NoSuchElementException) {
                    throw FeatureNotFoundException()
                }
                val transportFeature = try {
                    features.first { it is TransportFeature } as TransportFeature
                } catch (e: NoSuchElementException) {
                    throw FeatureNotFoundException()
                }
                val tempoFeature = try {
                    features.first { it is TempoFeature } as TempoFeature
                } catch (e: NoSuchElementException) {
                    throw FeatureNotFoundException()
                }
                val pitchFeature = try {
                    features.first { it is PitchFeature } as PitchFeature
                } catch (e: NoSuchElementException) {
                    throw FeatureNotFoundException()
                }
                val markupFeature = try {
                    features.first { it is MarkupFeature } as MarkupFeature
                } catch (e: NoSuchElementException) {
                    throw FeatureNotFoundException()
                }

                // These local suspend functions wrap calls on the features resolved above.
                // LoopTrainerFeature then drives looping, pausing, tempo and loop position purely
                // through function references.
                suspend fun setLoopingEnabled(enabled: Boolean) {
                    loopingFeatureRef.setLoopingEnabled(enabled)
                }

                suspend fun pause() {
                    transportFeature.pause()
                }

                suspend fun setTempo(tempo: Long) = tempoFeature.setTempo(tempo)

                suspend fun setLoopPosition(start: Time, end: Time) =
                    markupFeature.setLoopPosition(start, end)

                val messageService = TallelorKitComponent.messageService
                // The seek lambda reads project.markup.loopStart each time it runs, not when the
                // feature is built, so it follows later loop edits.
                val loopTrainerFeature = LoopTrainerFeature(
                    FeatureScope,
                    audioEngine,
                    messageService,
                    project.loopTrainer,
                    project,
                    resourceProvider,
                    systemParameters.calculatedPitch,
                    loopingFeatureRef.loopingEnabledFlow,
                    transportFeature.playheadPositionFlow,
                    ::setLoopingEnabled,
                    { transportFeature.seekTo(project.markup.loopStart) },
                    ::pause,
                    ::setTempo,
                    pitchFeature::setPitchOverride,
                    ::setLoopPosition
                )
                features.add(loopTrainerFeature)
            }

            return features
        }
    }

    var tempPlayheadPosition: Time? = null

    /**
     * Backing state for the current engine. It is null before the first load, after a late
     * cancellation in loadEngine, and after close.
     */
    private val _audioEngineFlow = MutableStateFlow<AudioEngine?>(null)

    val audioEngineFlow: StateFlow<AudioEngine?>
        get() = _audioEngineFlow.asStateFlow()

    /**
     * The setter is private and writes through the state flow, so every engine swap is seen by
     * audioEngineFlow collectors and by featuresFlow.
     */
    var audioEngine: AudioEngine?
        get() = _audioEngineFlow.value
        private set(value) {
            _audioEngineFlow.value = value
        }

    /**
     * Execute commands on the active features using this
     */
    val commandManager = FeatureCommandManager(featureCommandsContext)

    /**
     * Created once per manager and shared by every engine this manager loads. It is passed into
     * each engine config and into the feature constructors.
     */
    val systemParameters = SystemParameters(project, null, coroutineContext)

    /**
     * Caches one state flow per feature class. Access is serialized by synchronizing on this map
     * inside featureFlow.
     */
    private val featureStateFlows =
        mutableMapOf<KClass<out Feature>, StateFlow<Feature?>>()

    // the command manager's features are only published while the engine has loaded successfully
    val featuresFlow: StateFlow<List<Feature>> = audioEngineFlow
        .flatMapLatest { engine -> engine?.engineStateFlow ?: flowOf(null) }
        .map { state -> state == AudioEngine.EngineState.LoadSuccess }
        .flatMapLatest { isLoaded ->
            if (isLoaded) commandManager.featuresFlow else flowOf(commandManager.features)
        }
        .stateIn(this, SharingStarted.Eagerly, commandManager.features)

    /**
     * Derived from the reified scope overload of featureFlow, which creates an eagerly started
     * flow in this manager. It is true whenever the current featuresFlow list contains a
     * TransportFeature.
     */
    val isTransportEnabledFlow: StateFlow<Boolean> =
        featureFlow<TransportFeature>(this).map {
            it != null
        }.stateIn(
            this,
            SharingStarted.Eagerly,
            audioEngine?.engineState == AudioEngine.EngineState.LoadSuccess && commandManager.features.any { it is TransportFeature }
        )

    /**
     * Reads commandManager.featuresFlow directly, so it does not wait for the engine's load state
     * the way featuresFlow does. It is a cold flow, evaluated separately for each collector.
     */
    val markupFeature: Flow<MarkupFeature?> = commandManager.featuresFlow.map {
        it.find { feature -> feature is MarkupFeature } as? MarkupFeature
    }

    private val audioEngineDisposeBag = SafeCompositeDisposable()

    /**
     * Runs after all property initializers, so the eager flows above are already collecting when
     * the command manager starts.
     */
    init {
        commandManager.start()
    }

    /**
     * Writes analysis results into the project's sound settings: the waveform, plus defaultValue
     * of bpm and keyIndex. loadEngine registers the manager as listener on each new engine.
     */
    override fun onSongAnalysis(songAnalysis: SongAnalysis) {
        project.settings.soundSettings.waveform = songAnalysis.waveform
        project.settings.soundSettings.bpm.defaultValue = songAnalysis.bpm
        project.settings.soundSettings.keyIndex.defaultValue = songAnalysis.keyIndex
    }

    /**
     * Sets the primary track index on the main dispatcher. A failure there returns before any
     * engine work, leaving the current engine and features untouched. On success, the URID's own
     * scope is used for the engine load.
     */
    @Throws(LoadEngineFailureRuntimeException::class, Exception::class)
    suspend fun loadTrack(
        trackIndex: Int,
        shouldBeginPlaybackImmediately: Boolean,
        shouldResumeAtLastPlayedPosition: Boolean
    ): Result<Unit> {

        val track = withContext(Dispatchers.Main) {
            project.safeSetPrimaryTrackIndex(trackIndex)
        }
        val urid = track.getOrElse {
            return it.asFailure()
        }

        return loadEngine(
            urid.scope,
            urid,
            shouldBeginPlaybackImmediately,
            shouldResumeAtLastPlayedPosition
        )
    }

    /**
     * Runs on Dispatchers.Default. Order matters: create the engine, check cancellation, swap
     * engines, build features, check cancellation again, bind, then load the track.
     */
    private suspend fun loadEngine(
        scope: AppScope,
        track: URID,
        shouldBeginPlaybackImmediately: Boolean,
        shouldResumeAtLastPlayedPosition: Boolean
    ): Result<Unit> = withContext(Dispatchers.Default) {
        // The same scheduler serves as both execute and engine scheduler. audioFocusControl is
        // passed as both audioFocusControl and audioFocus.
        val engineConfig = AudioEngineProvider.Config(
            appScope = scope,
            executeScheduler = engineScheduler,
            engineScheduler = engineScheduler,
            systemParameters = systemParameters,
            project = project,
            audioFocusControl = audioFocusControl,
            transportProcessor = transportProcessor,
            audioFocus = audioFocusControl,
            soundSettings = project.settings.soundSettings,
            fileProvider = TallelorKitComponent.fileProvider
        )

        // If engine creation fails, the function returns before closing the old engine, so the
        // previous engine and feature list stay in place.
        val newAudioEngine =
            audioEngineProvider.createAudioEngine(engineConfig).getOrElse {
                return@withContext it.asFailure()
            }

        // abort if the load was cancelled while the engine was being created
        if (!isActive) {
            newAudioEngine.close()
            return@withContext CancellationException().asFailure()
        }

        // The old engine is closed only once a replacement exists and the load is still active. An
        // engine that is already closed is not closed again.
        audioEngine?.takeIf { !it.isClosed }?.close()
        audioEngine = newAudioEngine
        // Registered before loadTrack so analysis produced by this load reaches onSongAnalysis.
        newAudioEngine.songAnalysisListener = this@ProjectManager

        // Features are replaced before bindings and loading. featuresFlow only follows the command
        // manager's live list once this engine reports LoadSuccess.
        commandManager.features = createAudioEngineFeatures(
            resourceProvider,
            newAudioEngine,
            systemParameters,
            transportSettings,
            wakefulnessService,
            project
        )

        // Unlike the first check, the old engine is already closed here. Cancellation at this
        // point leaves no engine and an empty feature list.
        if (!isActive) {
            newAudioEngine.close()
            audioEngine = null
            commandManager.features = MutableFeatureList()
            return@withContext CancellationException().asFailure()
        }

        // Bindings are set up on the new engine before its track is loaded.
        newAudioEngine.setupBindings()

        try {
            newAudioEngine.loadTrack(
                trackUrid = track,
                shouldBeginPlaybackImmediately = shouldBeginPlaybackImmediately,
                shouldResumeAtLastPlayedPosition = shouldResumeAtLastPlayedPosition
            )
        } catch (e: AudioEngineException) {
            // An AudioEngineException is logged and returned as a failure, but the new engine
            // stays installed as audioEngine. Other exceptions propagate to the caller, as the
            // @Throws on loadTrack declares.
            ALog.e(this@ProjectManager, e)
            return@withContext e.asFailure()
        }

        // A load that does not throw can still end in LoadFailed. The engine's lastError becomes
        // the message, or a localized fallback string when it is null.
        if (newAudioEngine.engineState == AudioEngine.EngineState.LoadFailed) {
            return@withContext LoadEngineFailureRuntimeException(
                newAudioEngine.lastError ?: TallelorKitComponent.component.getString(
                    R.string.audioEngine_errorNotSet
                )
            ).asFailure()
        }

        return@withContext Result.success()
    }

    /**
     * Clears the dispose bag first and closes the engine only if it is still open. Setting
     * audioEngine to null pushes null through audioEngineFlow, so featuresFlow leaves its
     * live-list mode before the command manager is closed.
     */
    override fun close() {
        ALog.d(this, "closing audioEngine $this")

        audioEngineDisposeBag.clear()

        val engine = audioEngine
        if (engine != null && !engine.isClosed) {
            engine.close()
        }
        audioEngine = null
        commandManager.close()
    }

    /**
     * Reads commandManager.features directly rather than featuresFlow.value, so the result does
     * not depend on the engine's load state.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Feature> feature(clazz: KClass<T>): T? =
        commandManager.features.firstOrNull { it.instanceOf(clazz) } as T?

    fun <T : Feature> featureFlow(clazz: KClass<T>): StateFlow<T?> {
        // Check and insert happen under one lock, so concurrent callers asking for the same class
        // get the same flow instance. The flow is created with WhileSubscribed, so it only
        // collects featuresFlow while someone subscribes, but stays in the cache for the manager's
        // lifetime.
        synchronized(featureStateFlows) {
            // this cast is safe, because the types of the classes used cannot be wrong
            @Suppress("UNCHECKED_CAST")
            val stateFlow: StateFlow<T?>? = featureStateFlows[clazz] as? StateFlow<T?>
            if (stateFlow != null) {
                return stateFlow
            }

            // The initial value comes from the command manager's current list, not from
            // featuresFlow.value. The two can differ while the engine has not reached LoadSuccess.
            val initialValue = commandManager.features.firstOrNull { it.instanceOf(clazz) }

            val flow = featuresFlow.map { featureList ->
                featureList.firstOrNull { it.instanceOf(clazz) }
            }.stateIn(
                this,
                SharingStarted.WhileSubscribed(),
                initialValue
            )

            featureStateFlows[clazz] = flow
            @Suppress("UNCHECKED_CAST")
            return flow as StateFlow<T?>
        }
    }

    /**
     * Both this and getFeature read a single snapshot of featuresFlow.value. They do not wait for
     * features to appear.
     */
    inline fun <reified T : Feature> hasFeature(): Boolean {
        return featuresFlow.value.firstOrNull { it is T } as? T != null
    }

    inline fun <reified T : Feature> getFeature(): T? {
        return featuresFlow.value.firstOrNull { it is T } as? T
    }

    /**
     * Reified convenience over feature(KClass). It shares that method's direct read of the command
     * manager's list.
     */
    inline fun <reified T : Feature> feature(): T? = feature(T::class)

    /**
     * Reified convenience over the cached featureFlow(KClass), so repeated calls for one type
     * return the same flow.
     */
    inline fun <reified T : Feature> featureFlow(): StateFlow<T?> =
        featureFlow(T::class)

    /**
     * Unlike the cached overload, each call creates a new eagerly started flow in the given scope.
     * That flow keeps collecting until the scope is cancelled, and its initial value is taken from
     * the command manager's current list.
     */
    inline fun <reified T : Feature> featureFlow(scope: CoroutineScope) =
        featuresFlow
            .map { featureList ->
                @Suppress("UNCHECKED_CAST")
                val feat = featureList.firstOrNull { it is T } as? T
                feat
            }
            .stateIn(
                scope,
                SharingStarted.Eagerly,
                commandManager.features.firstOrNull { it is T } as T?
            )
}
