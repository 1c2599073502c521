/*
 * Wraps a track paginator so each emitted track carries the URIDs of the projects that list it. An
 * emission from the track pages, the current project library or its modification signal reloads
 * all projects and rebuilds every association, while paging and loading state pass straight
 * through to the wrapped paginator.
 */
package app.tallelor.kit.storage.paginator

import android.util.Log

import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.model.AssociatedTrack
import app.tallelor.kit.resources.Paginator2
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.getAll
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.resources.models.Track
import app.tallelor.kit.storage.store.CollectionResult
import app.tallelor.kit.storage.store.emptyCollectionResult
import app.tallelor.kit.util.tryGet

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

import java.util.Optional

import kotlinx.coroutines.runBlocking

class AssociatedTracksPaginator(
        val paginator: Paginator2<URID, Track>,
        private val projectProvider: Observable<Optional<ProjectLibrary>>
) : Paginator2<URID, AssociatedTrack>() {

    /**
     * Emits nothing until tracks have arrived, a library is present and that library has signalled
     * a modification.
     */
    override val observable: Observable<Collection<AssociatedTrack>> = Observables.combineLatest(
            paginator.observable,
            projectProvider.filter { it.isPresent }.map { it.get() },
            projectLibraryTrigger
    ).map { (tracks, library) ->
        val projects: List<Project> = try {
            runBlocking {
                getProjects(library)
            }
        } catch (t: Throwable) {
            // On any failure tracks are still emitted, each with no associations.
            Log.d("AppLog", "Project provider isn't available while associating tracks")
            emptyList()
        }

        // If P lists t1 and t2 and Q lists t2, t2 gets [P, Q], t1 gets [P] and unlisted tracks get
        // none.
        tracks.map { track -> AssociatedTrack(track, projects.filter { it.tracks.contains(track.urid) }.map { it.urid }) }
    }

    override val hasMore: Boolean
        get() = paginator.hasMore

    override fun isLoadingObservable(): Observable<Boolean> = paginator.isLoadingObservable()

    @Deprecated("this class needs to be refactored, and the Paginator interface removed, this class is either not needed, or should be responsible for maybe mapping the paginator.items to a ViewModel cache")
    override var isLoading: Boolean
    protected set(value) { throw RuntimeException("not used here") }
    get() = paginator.isLoading

    /**
     * A getter, so it is usable while observable initializes above; only the latest library's
     * signal is followed.
     */
    private val projectLibraryTrigger: Observable<Boolean>
        get() = projectProvider.switchMap { it.tryGet()?.resourcesModified ?: Observable.empty() }

    override fun triggerMore() {
        paginator.triggerMore()
    }

    /**
     * Tracks loaded here reach subscribers through observable, hence the empty result.
     */
    override suspend fun onGetMore(maxAmount: Int) : CollectionResult<AssociatedTrack> {
        paginator.getMore()
        return emptyCollectionResult()
    }

    internal suspend fun getProjects(projectLibrary: ProjectLibrary): List<Project>
        = projectLibrary.getAll<Project>().toList()
}
