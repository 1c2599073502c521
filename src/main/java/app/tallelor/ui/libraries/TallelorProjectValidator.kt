/*
 * Decides whether a project or track can be played and builds flows that tell observers when a
 * track's library state should be checked again. validate routes by resource type: projects
 * resolve to their primary track, and track states are computed on the IO dispatcher.
 * verifyProject uses that state to choose between letting the project proceed and pushing a
 * warning on the main thread. The failed-load handler and the login-manager callback are shared
 * state, set from outside before they are needed.
 */
package app.tallelor.ui.libraries

import app.tallelor.kit.libraries.TALLELOR
import app.tallelor.kit.libraries.APPLE_MUSIC
import app.tallelor.kit.libraries.DEMIX
import app.tallelor.kit.libraries.Library
import app.tallelor.kit.libraries.ProjectValidator
import app.tallelor.kit.libraries.SPOTIFY
import app.tallelor.kit.media.NetworkState
import app.tallelor.kit.media.NetworkStateProvider
import app.tallelor.kit.model.settings.ExperimentalSettings
import app.tallelor.kit.resources.AppScope
import app.tallelor.kit.resources.InvalidResourceTypeException
import app.tallelor.kit.resources.Resource
import app.tallelor.kit.resources.ResourceManager
import app.tallelor.kit.resources.ResourceProvider
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.FileProvider
import app.tallelor.kit.util.getWeakRef
import app.tallelor.kit.messaging.MessageCallback
import app.tallelor.kit.messaging.Severity
import app.tallelor.kit.messaging.Tag
import app.tallelor.kit.messaging.push
import app.tallelor.ui.R
import app.tallelor.ui.TallelorUiComponent
import app.tallelor.ui.tallelorUI
import app.tallelor.ui.libraries.deviceLibrary.DEVICE
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

/**
 * The network and file providers are held but not read in these members; `trackState` may use
 * them.
 */
class TallelorProjectValidator(
    internal val networkStateProvider: NetworkStateProvider,
    internal val fileProvider: FileProvider
) :
    ProjectValidator {
    companion object {
        /**
         * The eager `stateIn` starts sharing in `coroutineScope` right away and seeds it with the
         * same scoped provider as its initial value. `filterNotNull` drops scopes that have no
         * Library provider, so only the settings and network trigger remains for them.
         * `flattenMerge` merges the two inner flows so either one re-emits the URID.
         */
        @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
        fun libraryStateInvalidationTrigger(
            project: Project,
            resourceManager: ResourceManager,
            networkProvider: NetworkStateProvider,
            experimentalSettings: ExperimentalSettings,
            coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default)
        ): Flow<URID> {
            // Emits the project's primary track URID each time that track's library needs
            // revalidating: on enablement or network changes for streaming scopes, and on status
            // changes of the scoped Library. transformLatest cancels the inner flows when the URID
            // changes.
            return project.getPrimaryTrackFlow()
                .transformLatest { urid ->
                    emitAll(
                        flowOf(
                            scopedLibraryStateInvalidationTrigger(
                                urid.scope,
                                networkProvider,
                                experimentalSettings
                            ),
                            flowOf(
                                resourceManager.getScopedProvider(
                                    Library::class.java,
                                    urid.scope
                                )
                            )
                                .stateIn(
                                    coroutineScope,
                                    SharingStarted.Eagerly,
                                    resourceManager.getScopedProvider(
                                        Library::class.java,
                                        urid.scope
                                    )
                                )
                                .filterNotNull()
                                .flatMapLatest { library -> library.status.flow }
                        ).flattenMerge().map { urid }
                    )
                }
        }

        /**
         * The scope is matched when the primary track's URID arrives, so an unsupported scope
         * throws inside the collecting flow, not at the call site.
         */
        @OptIn(ExperimentalCoroutinesApi::class)
        private fun scopedLibraryStateInvalidationTrigger(
            scope: AppScope,
            networkProvider: NetworkStateProvider,
            experimentalSettings: ExperimentalSettings
        ): Flow<Unit> {
            return when (scope) {
                // While the service is disabled a single Unknown is emitted so the trigger still
                // fires once. While enabled, every network state emission retriggers. Only the
                // timing matters, hence the map to Unit.
                AppScope.SPOTIFY -> experimentalSettings.flowFor(ExperimentalSettings::spotifyEnabled)
                    .transformLatest { enabled ->
                        if (enabled) {
                            emitAll(networkProvider.networkStateFlow)
                        } else {
                            emit(NetworkState.Unknown)
                        }
                    }
                    .map { Unit }

                AppScope.APPLE_MUSIC -> experimentalSettings.flowFor(ExperimentalSettings::appleMusicEnabled)
                    .transformLatest { enabled ->
                        if (enabled) {
                            emitAll(networkProvider.networkStateFlow)
                        } else {
                            emit(NetworkState.Unknown)
                        }
                    }
                    .map { Unit }

                // Local and built-in scopes emit once, so the outer trigger fires once per URID
                // from here and then only on library status changes.
                AppScope.DEVICE -> flowOf(Unit)
                AppScope.DEMIX -> flowOf(Unit)
                AppScope.TALLELOR -> flowOf(Unit)
                else -> throw RuntimeException("AppScope ($scope) not supported")
            }
        }
    }

    /**
     * Held weakly so the validator does not keep the handler alive. It stays null until
     * `initializeFailedLoadHandler` is called.
     */
    private var _failedLoadHandler: WeakReference<ProjectValidator.FailedLoadHandler>? = null
    private val failedLoadHandler: ProjectValidator.FailedLoadHandler?
        get() = _failedLoadHandler?.get()

    /**
     * The callback is publicly readable inside the module but can only be replaced through
     * `setLoginManagerPresenter`. Passing null clears it.
     */
    internal var showLoginManager: ((AppScope) -> Unit)? = null
        private set

    fun setLoginManagerPresenter(onShowLoginManger: ((AppScope) -> Unit)?) {
        showLoginManager = onShowLoginManger
    }

    override fun initializeFailedLoadHandler(failedLoadHandler: ProjectValidator.FailedLoadHandler) {
        // Each call replaces the earlier reference, so only the latest handler is consulted.
        _failedLoadHandler = failedLoadHandler.getWeakRef()
    }

    /**
     * Only Track and Project URIDs are accepted. Any other type throws
     * `InvalidResourceTypeException`.
     */
    override suspend fun validate(id: URID): ProjectValidator.State {
        return when {
            Resource.resourceTypeFor(Track::class) == id.type -> getTrackState(id)
            Resource.resourceTypeFor(Project::class) == id.type -> {
                // The cast assumes the component's resource manager also implements
                // ResourceProvider. If it does not, a ClassCastException is thrown before the try
                // block.
                val resourceManager = TallelorUiComponent.resourceManager as ResourceProvider
                // A project that fails to load has no state
                val project = try {
                    // Only RuntimeException is caught. A project that cannot be fetched therefore
                    // yields NONE rather than an error.
                    resourceManager.get(Project::class, id)
                } catch (e: RuntimeException) {
                    null
                }
                project?.let { getProjectState(it) }
                    ?: ProjectValidator.State.NONE
            }

            else -> throw InvalidResourceTypeException("Unsupported resource type cannot be validated")
        }
    }

    /**
     * `trackState` runs on the IO dispatcher, so callers may call this from any context.
     */
    override suspend fun getTrackState(trackUrid: URID): ProjectValidator.State =
        withContext(Dispatchers.IO) { trackState(trackUrid) }

    override suspend fun getProjectState(project: Project): ProjectValidator.State {
        return withContext(Dispatchers.IO) {
            // A project with no primary track yields NONE. `getTrackState` switches to IO again,
            // which is harmless because it is already there.
            project.getPrimaryTrackOptional()?.let { getTrackState(it) }
                ?: ProjectValidator.State.NONE
        }
    }

    /**
     * Returns true for every state except MISSING and NO_INTERNET, including NONE. For those two
     * states it shows a warning on the main thread and returns false.
     */
    override suspend fun verifyProject(project: Project): Boolean {
        val state = getProjectState(project)
        if (state !in listOf(ProjectValidator.State.MISSING, ProjectValidator.State.NO_INTERNET)) {
            return true
        }
        // The message is built and pushed on Main, and the caller resumes only after it has been
        // sent.
        withContext(Dispatchers.Main) { project.verifyProjectOnMain(state) }
        return false
    }

    /**
     * Tells the user why the project cannot be played, with a way to its info dialog when a
     * failed-load handler is set.
     */
    private suspend fun Project.verifyProjectOnMain(state: ProjectValidator.State) {
        // The weak reference is read once. If the handler has been collected or was never set, the
        // message goes out without a details button.
        val handler = failedLoadHandler
        TallelorUiComponent.messageService.push(Severity.Warning)
            .tags(Tag.tallelorUI)
            .desc(
                if (state == ProjectValidator.State.NO_INTERNET) R.string.dialog_streaming_no_internet
                else R.string.dialog_file_missing
            )
            .positive(handler?.let { MessageCallback(R.string.context_menu_details, callback = showProjectInfoA(it, this)) })
            .send()
    }
}
