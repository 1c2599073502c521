/*
 * Collects the values for an AlbumItemViewModel.Config through chained setters and freezes them
 * into an anonymous Config in build(). Each setter stores its argument and returns the builder
 * through apply, so calls can chain in any order; assetProvider overrides the base ConfigBuilder
 * contract. Only sortedByFlow has a default (null). Every other field is lateinit, so build()
 * throws UninitializedPropertyAccessException if any of them was never set, because the object
 * reads each field while it is being constructed.
 */
package app.tallelor.viewmodels.listitems

import app.tallelor.kit.libraries.ProjectLibrary
import app.tallelor.kit.model.Album
import app.tallelor.kit.resources.URID
import app.tallelor.kit.resources.models.Project
import app.tallelor.kit.util.sorting.SortBy
import app.tallelor.ui.databinding.BindableViewModel
import app.tallelor.ui.interfaces.AssetProvider
import app.tallelor.ui.module.artwork.service.ArtworkService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

public class GeneratedAlbumItemViewModelConfigBuilder :
    BindableViewModel.ConfigBuilder<GeneratedAlbumItemViewModelConfigBuilder, AlbumItemViewModel.Config> {
  private lateinit var project: Project

  private lateinit var album: Album

  /**
   * This is the one optional input: if it is left unset, the built Config carries null.
   */
  private var sortedByFlow: StateFlow<SortBy<ProjectLibrary.SortId>>? = null

  private lateinit var artworkProvider: ArtworkService

  private lateinit var stateInvalidationTrigger: Flow<URID>

  private lateinit var assetProvider: () -> AssetProvider

  /**
   * Calling this again overwrites the earlier value; the last call before build() wins.
   */
  public fun project(inVal: Project): GeneratedAlbumItemViewModelConfigBuilder = apply {
    project = inVal
  }

  public fun album(inVal: Album): GeneratedAlbumItemViewModelConfigBuilder = apply {
    album = inVal
  }

  public fun sortedByFlow(inVal: StateFlow<SortBy<ProjectLibrary.SortId>>?): GeneratedAlbumItemViewModelConfigBuilder
      = apply {
    sortedByFlow = inVal
  }

  public fun artworkProvider(inVal: ArtworkService): GeneratedAlbumItemViewModelConfigBuilder =
      apply {
    artworkProvider = inVal
  }

  public fun stateInvalidationTrigger(inVal: Flow<URID>): GeneratedAlbumItemViewModelConfigBuilder
      = apply {
    stateInvalidationTrigger = inVal
  }

  override fun assetProvider(inVal: () -> AssetProvider):
      GeneratedAlbumItemViewModelConfigBuilder = apply {
    assetProvider = inVal
  }

  /**
   * Copies each field once at build time, so setting a field after build() does not change a
   * Config that was already returned.
   */
  override fun build(): AlbumItemViewModel.Config = object : AlbumItemViewModel.Config {
    override val project: Project = this@GeneratedAlbumItemViewModelConfigBuilder.project

    override val album: Album = this@GeneratedAlbumItemViewModelConfigBuilder.album

    override val sortedByFlow: StateFlow<SortBy<ProjectLibrary.SortId>>? =
        this@GeneratedAlbumItemViewModelConfigBuilder.sortedByFlow

    override val artworkProvider: ArtworkService =
        this@GeneratedAlbumItemViewModelConfigBuilder.artworkProvider

    override val stateInvalidationTrigger: Flow<URID> =
        this@GeneratedAlbumItemViewModelConfigBuilder.stateInvalidationTrigger

    override val assetProvider: () -> AssetProvider =
        this@GeneratedAlbumItemViewModelConfigBuilder.assetProvider
  }
}
