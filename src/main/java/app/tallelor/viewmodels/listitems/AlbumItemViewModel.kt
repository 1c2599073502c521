/*
 * Backs one album row in a list, reading the project and album from its Config and exposing a
 * bindable title and song count. The title reads as the album's name until the job from createJobs
 * stores the names emitted by the album's name flow. Each instance also draws a unique id from a
 * shared counter.
 */
package app.tallelor.viewmodels.listitems

import androidx.databinding.Bindable
import androidx.lifecycle.viewModelScope
import app.tallelor.BR
import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.model.Album
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.sorting.SortBy
import app.tallelor.ui.component.artwork.ArtworkViewModel
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.module.artwork.service.ArtworkService
import app.tallelor.ui.viewmodels.LifecycleViewModel
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AlbumItemViewModel : LifecycleViewModel<AlbumItemViewModel.Config>(BR::class) {

    companion object {
        /**
         * Shared by every instance; getAndIncrement hands out 0, 1, 2 and so on, so ids stay
         * unique even across threads.
         */
        val nextId = AtomicLong()

        fun builder() = GeneratedAlbumItemViewModelConfigBuilder()
    }

    val id = nextId.getAndIncrement()

    val urid get() = config.project.urid
    val album get() = config.album

    // Falls back to the album's name until a value has been stored
    @get:Bindable
    var title: String
        get() = getValue(::title, album.name)
        private set(value) {
            setValue(::title, value)
        }

    @get:Bindable
    var songCount: Int
        get() = getValue(::songCount, 0)
        private set(value) {
            setValue(::songCount, value)
        }

    /**
     * This must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var artwork: ArtworkViewModel

    /**
     * Adds one job to the parent's list: each name the album's flow emits goes through the private
     * setter, so bindings see renames.
     */
    override fun createJobs() = super.createJobs() + config.album
        .flowableForProperty(Album::name)
        .onEach { ::title.set(it) }
        .launchIn(viewModelScope)

    interface Config : BindableViewModel.Config {
        val project: Project
        val album: Album
        val sortedByFlow: StateFlow<SortBy<ProjectLibrary.SortId>>?
        val artworkProvider: ArtworkService
        val stateInvalidationTrigger: Flow<URID>
    }
}
